package app.language2;

import callbacks.CallbackList;
import callbacks.ListenerIterator;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;

import settings.AppSettings;

/** Gerenciador das listas de idiomas. */
public class LanguageManager implements AppSettings.OnSettingChangedListener {
    
    
    /** Interface de callback para eventos do Idioma. */
    public interface LanguageListener {
        

        /** Método de callback executado quando a lista de idiomas muda. */
        void onLanguagesChanged();


        /** Método de callback executado quando o idioma atual muda. */
        void onCurrentLanguageChanged();
    }
    
    


    // PROPRIEDADES ---------------------------------------------------------------------------------------------------

    /** Instância única. */
    public static LanguageManager instance;

    /** Lista atual de idiomas. Null se nenhum.*/
    public ArrayList<TMyAppLanguage> languages;

    /** Idioma atual. Null se nenhum.*/
    public TMyAppLanguage currentLanguage;

    /** Idiomas acrescentados na última carga da lista. */
    public ArrayList newLanguages;

    /** Listeners. */
    public final CallbackList listeners = new CallbackList<>();
    
    

    // CONSTRUTORES ---------------------------------------------------------------------------------------------------

    /** Única construtora. */
    public LanguageManager( Context context ) {

        // The result is discarded; the constructor keeps no reference to the context.
        context.getApplicationContext();

    }


    /** Retorna a instância única do LanguageManager.
     */
    public static LanguageManager getInstance() {
        // getInstance throws IllegalStateException until the public instance field is assigned.
        // The constructor never assigns it.
        if( instance == null )
            throw new IllegalStateException( );
        return instance;
    }


    // API PÚBLICA ----------------------------------------------------------------------------------------------------

    /** Retorna a lista de idiomas, carregando-a das configurações se necessário. */
    public List<TMyAppLanguage> getLanguages() {

        // Quando necessário, carrega a lista das configurações
        if( languages == null ) {
            // Loads the list only once into AppSettings.languages and shares that same list
            // object. Changes made through either reference are seen by both.
            AppSettings appSettings = AppSettings.getInstance();

        if( appSettings.languages == null ) {
            appSettings.languages = appSettings.readLanguages();
        }
        languages = appSettings.languages;

        }

        // Garante uma lista não nula
        if( languages == null )
            languages = new ArrayList<>();

        // Retorna a lista carregada
        return languages;

    }

    /**
     * Each call asks AppSettings again; getCurrentLanguage calls this several times and may get a
     * list built by separate calls.
     */
    public List<TMyAppLanguage> getSavedLanguages() {
        return AppSettings.getInstance().getSelectedLanguages();
    }


    /** Retorna o idioma atual. */
    public TMyAppLanguage getCurrentLanguage() {

        // The current language is also written to the field here, so every read can change
        // currentLanguage.
        List<TMyAppLanguage> selectedList = getSavedLanguages();
        // Starts from the value kept in AppSettings, not from this object's field.
        // setCurrentLanguage updates both.
        currentLanguage = AppSettings.getInstance().currentLanguage;
        // Any exception here, such as get(0) on an empty list, is dropped, and the checks below
        // run instead.
        try {
            // While TAppCustomActivity.isVisible is true, the first saved language always wins
            // over the stored current one.
            if(TAppCustomActivity.isVisible){
                currentLanguage = getSavedLanguages().get(0);
                return currentLanguage;
            }
        }catch (Exception e){

        }
        // A stored current language that is not in the saved list is replaced by the first saved
        // one. A null current language also ends up here unless the saved list contains null.
        if(!selectedList.contains(currentLanguage)){
            // Outside the try, an empty saved list makes get(0) throw IndexOutOfBoundsException.
            currentLanguage = getSavedLanguages().get(0);
        }

        // Only reached with a null current language when the saved list itself holds null.
        if(currentLanguage==null){
            currentLanguage = getSavedLanguages().get(0);
        }

        return currentLanguage;
    }

    public void loadLanguages(){

        //init array lists
        if(languages == null) languages = new ArrayList<>();
        if(languages != null){
            languages.clear();
        }else{
            languages = new ArrayList<>();
        }

        //get saved languages
        List<TMyAppLanguage> list = AppSettings.getInstance().getSelectedLanguages();
        // A null saved list means starting with no saved entries; every built-in entry then counts
        // as new.
        if(list!=null){
            languages.addAll(list);
        }

        // Rebuilt on every load, so it holds only the entries missing from this load's saved list,
        // not those from earlier loads.
        newLanguages = new ArrayList();
        //Locale or language name for language.. not change
        TMyAppLanguage l = new TMyAppLanguage("main:af","Afrikaans","Afrikaans","af","");
        // contains uses TMyAppLanguage.equals, so that method decides whether a saved entry counts
        // as already present. The same check is repeated for every built-in entry below.
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:az_az","Azerbaijani (Azərbaycanca)","Azərbaycanca","az_AZ","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ar","Arabic(\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u200e\u200e)","\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u200e\u200e","ar","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:bg","Bulgarian (български)","български","bg","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:bn_IN","Bengali (India)","বাংলা","bn_IN","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:bn_BD","Bengali (Bangladesh)","বাংলা","bn_BD","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:cs","Czech (Čeština)","Čeština","cs","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:da","Danish (Dansk)","Dansk","da","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:de","German (Deutsch)","Deutsch","de","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:de_CH","German (Deutsch Schweiz)","Deutsch","de_CH","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:el","Greek (Ελληνικά)","Ελληνικά","el","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:en_gb","English (UK)","English","en_GB","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:es","Spanish (Español)","Español","es","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:et_EE","Estonian (Eesti keel)","Eesti keel","et_EE","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:fa","Persian (Fārsi)","Fārsi","fa","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:fi","Finnish (suomen kieli)","suomen kieli","fi","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:fr","French (Français)","Français","fr","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:fr_CA","French (Français Canada)","Français","fr_CA","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:fr_CH","French (Français Suisse)","Français","fr_CH","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:gu","Gujarati (ગુજરાતી)","ગુજરાતી","gu","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:hi","Hindi (हिन्दी)","हिन्दी","hi","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:hy_AM","Armenian (հայերէն)","հայերէն","hy_AM","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:hr","Croatian (Hrvatski)","Hrvatski","hr","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:hu","Hungarian (Magyar)","Magyar","hu","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:is","Icelandic (Íslenska)","Íslenska","is","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:it","Italian (Italiano)","Italiano","it","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:iw","Hebrew (עברית)","עברית","iw","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ka_GE","Georgian (ქართული)","ქართული","ka_GE","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:kk","Kazakh (\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456)","\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456","kk","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ky","Kyrgyz (кыргызча/قىرعىزچه)","кыргызча","ky","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:lo_LA","Lao (ລາວ)","ລາວ","lo_LA","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:lt","Lithuanian (Lietuvių)","Lietuvių","lt","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:lv","Latvian (Latviešu)","Latviešu","lv","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:mk","Macedonian (македонски)","македонски","mk","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ml_IN","Malayalam (മലയാളം)","മലയാളം","ml_IN","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:mn_MN","Mongolian (Монгол хэл)","Монгол хэл","mn_MN","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:mr_IN","Marathi (मराठी)","मराठी","mr_IN","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:nb","Norwegian (Norsk bokmål)","Norsk bokmål","nb","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:nl","Dutch (Nederlands)","Nederlands","nl","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:pl","Polish (Polski)","Polski","pl","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:pt_br","Português","Português","pt_BR","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ro","Romanian (Română)","Română","ro","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ru","Russian (Русский)","Русский","ru","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:si_LK","Sinhala (සිංහල)","සිංහල","si_LK","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:sl","Slovene (Slovenščina)","Slovenščina","sl","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:sr","Serbian (Српски)","Српски","sr","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:sv","Swedish (Svenska)","Svenska","sv","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:sw","Swahili (Kiswahili)","Kiswahili","sw","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ta","Tamil (தமிழ்)","தமிழ்","ta","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:th","Thai (ภาษาไทย)","ภาษาไทย","th","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:tk","Turkmen (Türkmençe)","Türkmençe","tk","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:tr","Turkish (Türkçe)","Türkçe","tr","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:uk","Ukrainian (\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439)","\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439","uk","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ur_IN","Urdu India (اُردُو)","اُردُو","ur_IN","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ur_PK","Urdu Pakistan (اُردُو)","اُردُو","ur_PK","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:uz_UZ","Uzbek (O\u02bbzbekcha)","O\u02bbzbekcha","uz_UZ","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:vi","Vietnamese (Tiếng Việt)","Tiếng Việt","vi","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:zu","Zulu","Zulu","zu","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:my","Burmese (ဗမာ)","ဗမာ","my","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:te","Telugu (తెలుగు)","తెలుగు","te","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:kn_IN","Kannada (ಕನ್ನಡ)","ಕನ್ನಡ","kn_IN","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:pa","Punjabi (ਪੰਜਾਬੀ)","ਪੰਜਾਬੀ","pa","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:ne_NP","Nepali (नेपाली)","नेपाली","ne_NP","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:km_KH","Khmer (ខ្មែរ)","ខ្មែរ","km_KH","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //Locale or language name for language.. not change
        l = new TMyAppLanguage("main:be_BY","Belarusian (Беларуская)","Беларуская","be_BY","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("English (QWERTY)","English","en_US",false, false);
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("bn","Bengali (Indic / A→অ / বাঙালি)","Bengali","bnindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("el","Greek (Indic / A\u2192\u0391\u03c0\u03cc / \u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac)","Greek","elindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("gu","Gujarati (Indic / A→અ / ગુજરાતી)","Gujarati","guindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("hi","Hindi (Indic / A→अ / हिन्दी)","Hindi","hindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("ja","Japanese (Indic / A→あ / 日本語)","Japanese","jaindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("kn","Kannada (Indic / A→ಅ / ಕೆನಾಡಾ)","Kannada","knindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("ml","Malayalam (Indic / A→എ / മലയാളം)","Malayalam","mlindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("mr","Marathi (Indic / A→अ / मराठी)","Marathi","mrindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("ne","Nepali (Indic / A→अ / नेपाली)","Nepali","neindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("pa","Punjabi (Indic / A→ਆ / ਪੰਜਾਬੀ)","Punjabi","paindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("ru","Russian (Indic / A→Я / русский)","Russian","ruindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("sr","Serbian (Indic / A\u2192\u0410 / \u0421\u0440\u043f\u0441\u043a\u0438)","Serbian","srindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("ta","Tamil (Indic / A→அ / தமிழ்)","Tamil","taindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("te","Telugu (Indic / A→అ / తెలుగు)","Telugu","teindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }
        //for layout Locale.. not change
        l = new TMyAppLanguage("ur","Urdu (Indic  / A→اردو / اردو)","Urdu","urindic","");
        if(!languages.contains(l)){
            newLanguages.add(l);
        }

        // Only the new entries are sorted. Saved entries keep their stored order and stay at the
        // front. The raw list is sorted by natural order, so every element must be a Comparable
        // TMyAppLanguage, or sort throws ClassCastException.
        Collections.sort(newLanguages);

        // New entries go after the saved ones. Because of the contains checks, a later load with
        // the same saved list adds nothing twice.
        languages.addAll(newLanguages);

        //Save languages to the preferences
        AppSettings settings = AppSettings.getInstance();
        // Stores the whole list, saved entries plus the new ones, under the string resource key,
        // as the string that kotlin.random.c_2.l returns for it. This must stay after the addAll
        // above, or the new entries would not be stored.
        settings.editor.putString(settings.context.getResources().getString(2131952024), kotlin.random.c_2.l(languages));
        settings.editor.commit();
        settings.editor.apply();

    }



    // IMPLEMENTAÇÃO DO OBSERVADOR DE EVENTOS (AppSettings):---------------------------------------------------------------

    /** Trata os eventos das configurações. */

    @Override
    public void onChange( int msgId ) {

        // Confere se o evento é de mudança de idiomas
        if( msgId == 2131952023 ) {

            // Reacts only to this one message id and raises only onLanguagesChanged. Every
            // registered listener must be a LanguageListener, or the cast throws
            // ClassCastException.
            for( Iterator it = listeners.iterator(); ( (ListenerIterator) it ).hasNext(); ) {

                // Obtém o ouvinte atual e avança o iterador
                ListenerIterator li = (ListenerIterator) it;
                Object listener = li.current;
                // The iterator moves past this listener before its callback runs. Any change a
                // listener makes to the list during the call happens after the iterator has moved
                // on.
                li.advance();

                // Chama o método de mudança de idioma em cada ouvinte
                ( (LanguageListener) listener ).onLanguagesChanged();

            }

        }

    }


    /**
     * Matches entries by equal locale strings, not by equals. Entries where either locale is null
     * are skipped. Every entry with the same locale gets the flag, and for each match the settings
     * list is checked again.
     */
    public void setLanguageSelected(TMyAppLanguage cl, boolean isSelected) {
        // languages must already be loaded; this method does not load it.
        for(int i = 0; i < languages.size(); i++){
            if(cl.getLocale() == null || languages.get(i).getLocale() == null){

            } else {
                if (cl.getLocale().equals(languages.get(i).getLocale())) {
                    languages.get(i).setSelected(isSelected);

                    //save settings after change
                    AppSettings settings = AppSettings.getInstance();
                    if (isSelected) {
                        if (settings.selectedLanguages == null) {
                            // Called for its effect on settings.selectedLanguages. The contains
                            // call below needs that field to be non-null afterwards.
                            settings.getSelectedLanguages();
                        }
                        // contains uses equals, so cl is not added again if an equal entry is
                        // already selected.
                        if (!settings.selectedLanguages.contains(cl)) {
                            // cl itself is what gets stored in the settings, so it is marked
                            // selected too, not only the matching entry in languages.
                            cl.setSelected(true);
                            settings.selectedLanguages.add(cl);
                            settings.saveSelectedLanguages(settings.selectedLanguages);
                        }
                    } else {
                        if (settings.selectedLanguages == null) {
                            settings.getSelectedLanguages();
                        }
                        // Removal also goes by equals, so any equal entry is removed, not only the
                        // same object.
                        if (settings.selectedLanguages.contains(cl)) {
                            settings.selectedLanguages.remove(cl);
                            settings.saveSelectedLanguages(settings.selectedLanguages);
                        }
                    }
                }
            }
        }
    }


    /**
     * The new value is saved before listeners are told, so a listener that reads the settings
     * already sees it. The listeners only get onCurrentLanguageChanged.
     */
    public void setCurrentLanguage(TMyAppLanguage cl){

        //Save new selection to settings
        this.currentLanguage = cl;
        AppSettings settings = AppSettings.getInstance();
        TMyAppLanguage language = this.currentLanguage;
        // Saved under its own string resource key, separate from the full list, using the same
        // kotlin.random.c_2.l conversion.
        settings.editor.putString(settings.context.getResources().getString(2131952029), kotlin.random.c_2.l(language));
        // getCurrentLanguage reads this AppSettings field, so this line makes the change visible
        // there. It can still be replaced if cl is not among the saved languages.
        settings.currentLanguage = language;
        // commit writes the edit before returning.
        settings.editor.commit();
        settings.editor.apply();

        //Notify listeners
        for( Iterator it = listeners.iterator(); ( (ListenerIterator) it ).hasNext(); ) {

            // Obtém o ouvinte atual e avança o iterador
            ListenerIterator li = (ListenerIterator) it;
            Object listener = li.current;
            // As in onChange, the iterator moves on before the callback runs. Every listener must
            // be a LanguageListener.
            li.advance();

            // Chama o método de mudança de idioma em cada ouvinte
            ( (LanguageListener) listener ).onCurrentLanguageChanged();

        }

    }

}
