/*
 * Runs a translation screen where a source and a target language are picked from two spinners and
 * text is typed or spoken, then sent to a web translation endpoint. onCreate loads the saved
 * spinner indices from shared preferences, wires the buttons, runs one swap and then applies the
 * saved indices. A translate request goes through translateIfNotEmpty and translate to
 * TranslateTask, which fetches the reply off the main thread, joins its segments into the output
 * view and starts speech output. Voice input uses a SpeechRecognizer whose callbacks either
 * translate a single match or offer a list to pick from. onPause writes the indices and counters
 * back, and onResume checks again for a speech engine and reapplies the indices.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.translatorapp;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.SimpleDismissListener;

import app.ads.AdManager;

import app.dialogs.TranslatorCloseListener;
import app.dialogs.TranslatorDismissListener;

import app.helpers.PrefsHelper;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import helpers.DialogActionListener;
import listeners.DismissListener;
import listeners.TtsSpeakListener;
import listeners.TtsInitListener;
import listeners.VoiceMatchClickListener;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class TAppTranslatorActivity extends BaseActivity {

    /**
     * The two MaterialSpinner instances hold the language lists. The input list has one more entry
     * than the output list: position 0 is auto-detect, so input position n+1 names the same
     * language as output position n.
     */
    public MaterialSpinner inputSpinner;
    public MaterialSpinner outputSpinner;
    public TextView inputTextView;
    public TextView outputTextView;

    public TAppLanguage inputLanguage;
    public TAppLanguage outputLanguage;

    /**
     * Current spinner positions. setInputLanguage and setOutputLanguage keep them in step with
     * inputLanguage and outputLanguage. onPause saves them under LanguageIn and LanguageOut.
     */
    public int inputIndex;
    public int outputIndex;

    /**
     * Last concrete input position, used when voice input starts while auto-detect is selected.
     * Each assignment replaces a value of 0 with 4. Position 4 is BURMESE in the input list.
     */
    public int previousInputIndex;

    /**
     * Position 0 in both spinners. In the input list it maps to AUTO_DETECT and in the output list
     * to ARABIC.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * inputText holds the text last sent for translation. translatedText holds the joined reply
     * from the last TranslateTask, and the share buttons send it.
     */
    public String inputText;
    public String translatedText;

    /**
     * recognitionAvailable is set once in onCreate from the platform check. listening becomes true
     * in onReadyForSpeech and onRmsChanged, and becomes false on results or a handled error.
     * onError does nothing unless listening is true.
     */
    public boolean recognitionAvailable;
    public boolean listening;

    public Vibrator vibrator;

    /**
     * Name arrays loaded from resources. The unsupported array is compared by display name, not by
     * position, to block voice input for some input languages.
     */
    public String[] inputLanguageNames;
    public String[] outputLanguageNames;
    public String[] unsupportedLanguages;

    /**
     * Random value in 0..25, set in onCreate and again after an empty translation.
     */
    public int randomNumber;

    /**
     * The one toast showMessage keeps a handle on, so it can cancel it before showing another and
     * again in onPause.
     */
    public Toast currentToast;

    /**
     * Locale tag passed to the recognizer as EXTRA_LANGUAGE. Four input positions set it to a
     * region-specific tag. Every other position sets it from inputLanguage.toString().
     */
    public String inputLanguageCode;

    /**
     * Editor created once in onCreate and shared by showFullScreenAd and onPause. Changes stay
     * pending until commit() or apply() runs.
     */
    public SharedPreferences preferences;

    public SharedPreferences.Editor preferencesEditor;

    public FrameLayout listeningOverlay;

    public ProgressDialog progressDialog;

    public TextToSpeech textToSpeech;

    public ImageButton swapButton;

    /**
     * Refreshed on every onResume from a package lookup. If it is false after a translation,
     * onPostExecute shows the install dialog again.
     */
    public boolean ttsInstalled;

    public boolean rated;

    /**
     * Count of successful translations. onPostExecute increments it, and onPause saves it under
     * the key sorequest.
     */
    public int requestCount;

    public ImageButton translateButton;
    public ImageButton voiceButton;
    public SpeechRecognizer speechRecognizer;

    /**
     * Picks the interstitial source from the TranlatorFull preference: admob, adx, or ad-adx to
     * alternate between them. Any other value, including the default none, shows nothing. It is
     * static and takes the activity so the recognition callbacks can call it.
     */
    public static void showFullScreenAd(TAppTranslatorActivity main) {

        if (main.preferences.getString("TranlatorFull", "none").equals("admob")) {

            AdManager.getInstance(main).showAdmobInterstitial(main);

        } else if (main.preferences.getString("TranlatorFull", "none").equals("adx")) {

            AdManager.getInstance(main).showAdxInterstitial(main);

        } else if (main.preferences.getString("TranlatorFull", "none").equals("ad-adx")) {
            // Alternation state is the TranlatorFullAds1 flag, which defaults to true. First call:
            // true, so the flag becomes false and admob is shown. Second call: false, so the flag
            // becomes true and adx is shown. Third call: admob again.
            if (main.preferences.getBoolean("TranlatorFullAds1", true)) {
                main.preferencesEditor.putBoolean("TranlatorFullAds1", false);
                AdManager.getInstance(main).showAdmobInterstitial(main);
            } else {
                main.preferencesEditor.putBoolean("TranlatorFullAds1", true);
                AdManager.getInstance(main).showAdxInterstitial(main);
            }
            // The flag is written to storage here, so the alternation carries over to the next
            // launch and to the next activity that reads the same preferences.
            main.preferencesEditor.commit();
            main.preferencesEditor.apply();
        }
    }

    /**
     * Set from the ifFromKbd intent extra. When true, onBackPressed opens TAppMainActivity before
     * finishing this activity.
     */
    public boolean fromKeyboard = false;

    /**
     * Builds the screen in this order: load preferences and saved state, set up speech recognition
     * or prompt to install it, fill the spinners, attach every click and selection listener, run
     * one swap, and apply the saved indices last. The listeners must exist before the final
     * setSelectedIndex and setInputLanguage calls, because those calls are what make fields and
     * spinners agree at startup.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only API level 26 exactly gets an unspecified orientation. Every other level is locked
        // to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main_translator);

        // Mode 0 is Context.MODE_PRIVATE. The file name comes from PrefsHelper, so any other code
        // that uses the same name shares these keys.
        preferences = getSharedPreferences(PrefsHelper.getPreferencesName(this), 0);
        preferencesEditor = preferences.edit();

        ((ImageView) findViewById(R.id.main_tran_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Defaults to false when the intent carries no such extra.
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        inputSpinner = findViewById(R.id.input_language_spinner);
        outputSpinner = findViewById(R.id.output_language_spinner);

        swapButton = findViewById(R.id.swap_languages_button);

        inputLanguageNames = getResources().getStringArray(R.array.input_languages);
        outputLanguageNames = getResources().getStringArray(R.array.output_languages);

        inputTextView = findViewById(R.id.input_text);
        outputTextView = findViewById(R.id.output_text);

        final ImageButton clearButton = findViewById(R.id.clear_button);
        final ImageButton copyButton = findViewById(R.id.copy_button);
        final ImageButton whatsappButton = findViewById(R.id.whatsapp_button);
        final ImageButton shareButton = findViewById(R.id.share_button);

        listeningOverlay = findViewById(R.id.listening_overlay);
        voiceButton = findViewById(R.id.voice_button);
        translateButton = findViewById(R.id.translate_button);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Random r = new Random();
        // nextInt(26) returns 0 through 25. The + 0 and 26 - 0 do not change the range.
        randomNumber = r.nextInt(26 - 0) + 0;

        unsupportedLanguages = getResources().getStringArray(R.array.no_recognition_languages);

        // The defaults 10 and 5 map through the switches below to ENGLISH as input and
        // CHINESE_SIMPLIFIED as output on first launch.
        inputIndex = preferences.getInt("LanguageIn", 10);
        outputIndex = preferences.getInt("LanguageOut", 5);

        // rated and requestCount are read here and written back unchanged or updated in onPause
        // under the same keys.
        rated = preferences.getBoolean("rated", false);
        requestCount = preferences.getInt("sorequest", 0);

        // A saved auto-detect position (0) would give voice input nothing concrete to fall back
        // to, so 4 is used instead.
        previousInputIndex = inputIndex > 0 ? inputIndex : 4;

        recognitionAvailable = false;
        listening = false;
        ttsInstalled = true;

        // The flags are reset just above and then overwritten by the platform check. Only this
        // result decides whether a recognizer is created.
        recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());

        if (recognitionAvailable) {

            // The recognizer is bound to a fixed service component given as a flattened name.
            // speechRecognizer stays null when recognition is unavailable, so every later use sits
            // behind recognitionAvailable or a null check.
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this,
                    ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));

        } else {
            // buildVoiceInstallDialog returns null if building fails. Calling d() on null then
            // throws, and this catch shows a short toast instead.
            try {
                buildVoiceInstallDialog().d();
            } catch (Exception e) {
                Toast.makeText(this.getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
            }
        }

        // The resource arrays are copied into ArrayLists because setItems on the spinner takes a
        // list.
        ArrayList<String> inputLanguageNameList = new ArrayList<>(Arrays.asList(inputLanguageNames));
        ArrayList<String> outputLanguageNameList = new ArrayList<>(Arrays.asList(outputLanguageNames));

        // The font is loaded from the assets folder and applied to both spinners.
        Typeface typefaceComic = Typeface.createFromAsset(getAssets(), "comic.ttf");
        inputSpinner.setItems(inputLanguageNameList);
        inputSpinner.setTypeface(typefaceComic);
        outputSpinner.setItems(outputLanguageNameList);
        outputSpinner.setTypeface(typefaceComic);
        // The same listener object is also run once at the end of onCreate.
        swapButton.setOnClickListener(swapListener);

        // Translates the typed text. The network is checked before anything else, so with no
        // connection the user only sees a toast and no request is built.
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isNetworkAvailable()) {
                    showMessage("Check Your Internet Connection!!", Toast.LENGTH_SHORT);
                    return;
                }

                // Typed text is translated whether or not recognition is available. With no
                // recognition and no typed text, control falls through to the voice install prompt.
                if (recognitionAvailable || !inputTextView.getText().toString().trim().isEmpty()) {

                    if (!isNetworkAvailable()) {
                        return;
                    }

                    inputLanguage.equals(TAppLanguage.AUTO_DETECT);

                    try {
                        // A 40 ms buzz, skipped on devices without a vibrator.
                        if (vibrator.hasVibrator()) {
                            vibrator.vibrate(40);
                        }

                        inputText = inputTextView.getText().toString();

                        // Blank or whitespace-only text produces no request. In that case the
                        // button gives only the vibration.
                        translateIfNotEmpty(inputText);

                    } catch (Exception e) {
                        showMessage("Something Went to Wrong!", Toast.LENGTH_LONG);
                    }

                    return;
                }

                try {
                    buildVoiceInstallDialog().d();
                } catch (Exception e) {
                    Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Voice input first asks for RECORD_AUDIO with request code 1. All recognition setup runs
        // in onGranted. onPermissionResult only reports a refusal.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PermissionHelper.requestPermissions(1, TAppTranslatorActivity.this, new PermissionHelper.PermissionListener() {
                    @Override
                    public void onGranted() {

                        // The check uses the display name at inputIndex, so the unsupported array
                        // must hold exactly the same strings as the input language array.
                        boolean notSupported = Arrays.asList(unsupportedLanguages).contains(inputLanguageNames[inputIndex]);

                        if (!notSupported) {

                            if (!isNetworkAvailable()) {
                                showMessage("Check Your Internet Connection!!", Toast.LENGTH_SHORT);
                                return;
                            }

                            // With recognition available, this branch always returns, so the
                            // install prompt after it runs only when recognitionAvailable is
                            // false.
                            if (recognitionAvailable) {

                                if (!isNetworkAvailable()) {
                                    return;
                                }

                                //Set to previous input language
                                if (inputLanguage.equals(TAppLanguage.AUTO_DETECT)) {
                                    // Moving both the spinner and the fields to the saved position
                                    // makes inputLanguageCode, passed as EXTRA_LANGUAGE below,
                                    // come from a concrete language. Example: with
                                    // previousInputIndex 10, ENGLISH is selected and its code is
                                    // sent.
                                    inputSpinner.setSelectedIndex(previousInputIndex);
                                    setInputLanguage(previousInputIndex);
                                }

                                try {
                                    if (vibrator.hasVibrator()) {
                                        vibrator.vibrate(40);
                                    }
                                    // Extras for the recognizer: the web-search language model,
                                    // the calling package, up to 5 candidate results, and the
                                    // locale tag from inputLanguageCode.
                                    Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                                    recognizerIntent.putExtra(
                                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                            RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

                                    recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, TAppTranslatorActivity.this.getPackageName());
                                    recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                                    recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, inputLanguageCode);

                                    // Each press creates a new RecognitionListener and installs it
                                    // on the same recognizer created in onCreate.
                                    speechRecognizer.startListening(recognizerIntent);

                                    speechRecognizer.setRecognitionListener(new RecognitionListener() {
                                        @Override
                                        public void onBeginningOfSpeech() {
                                        }

                                        @Override
                                        public void onError(int error) {
                                            // The ad call comes before the listening check, so
                                            // every recognizer error can show an ad, even one that
                                            // arrives when no session was active.
                                            showFullScreenAd(TAppTranslatorActivity.this);
                                            // Errors are handled only for a session that reached
                                            // onReadyForSpeech or onRmsChanged. Each handled path
                                            // hides the overlay, resets the timer and clears
                                            // listening.
                                            if (listening) {

                                                resetChronometer();
                                                slideDown(listeningOverlay);

                                                String errorMessage;

                                                // From API 23 an audio error leads to the microphone
                                                // settings dialog instead of a toast. The handler
                                                // ends the session and returns here.
                                                if (error == SpeechRecognizer.ERROR_AUDIO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                                    try {
                                                        buildMicPermissionDialog(TAppTranslatorActivity.this).d();
                                                    } catch (Exception e) {
                                                        try {
                                                            Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show();
                                                        } catch (Exception ee) {
                                                            //don't show any toasst
                                                        }
                                                    }

                                                    listening = false;
                                                    return;
                                                }

                                                // Maps each recognizer error code to a toast text.
                                                // On API 23 and up, ERROR_AUDIO has already returned
                                                // above, so its case here is reached only on older
                                                // levels.
                                                switch (error) {
                                                    case SpeechRecognizer.ERROR_AUDIO:
                                                        errorMessage = "Audio Error, Please Try Again";
                                                        break;
                                                    case SpeechRecognizer.ERROR_NETWORK:
                                                        errorMessage = "Network Error, Please Check Your Internet";
                                                        break;
                                                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                                                        errorMessage = "Network timeout";
                                                        break;
                                                    case SpeechRecognizer.ERROR_NO_MATCH:
                                                        errorMessage = "I Don't Understand, Please Try Again";
                                                        break;
                                                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                                                        errorMessage = "Recognizer Busy, Please Try Later";
                                                        break;
                                                    case SpeechRecognizer.ERROR_CLIENT:
                                                    // Client errors and speech timeouts share one
                                                    // message.
                                                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                                                        errorMessage = "I Can't Hear You, Please Try Again";
                                                        break;
                                                    case SpeechRecognizer.ERROR_SERVER:
                                                        errorMessage = "I Can not Connect To Server";
                                                        break;
                                                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                                                        errorMessage = "ERROR_INSUFFICIENT_PERMISSIONS\n";
                                                        break;
                                                    default:
                                                        errorMessage = "Didn't understand, please try again.";
                                                        break;
                                                }

                                                // Shown through showMessage, so it replaces any
                                                // toast still on screen.
                                                showMessage(errorMessage, Toast.LENGTH_LONG);
                                                listening = false;
                                            }
                                        }

                                        @Override
                                        public void onReadyForSpeech(final Bundle params) {

                                            // Marks the session active so onError will handle
                                            // later failures. The timer restarts from zero each
                                            // time the recognizer becomes ready.
                                            listening = true;

                                            resetChronometer();
                                            Chronometer simpleChronometer = findViewById(R.id.chronometer);
                                            simpleChronometer.start();

                                            // hide the soft keyboard while listening
                                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            View currentFocus = getCurrentFocus();
                                            // hideSoftInputFromWindow needs a window token. A new
                                            // unattached View is used when nothing has focus, so
                                            // the call always has an object to read a token from.
                                            inputMethodManager.hideSoftInputFromWindow((currentFocus == null
                                                    ? new View(TAppTranslatorActivity.this) : currentFocus).getWindowToken(), 0);

                                            // The overlay slides in over 500 ms. The cancel button
                                            // and the back key hide it again.
                                            slideUp(listeningOverlay);
                                            showMessage("Let's Speak", Toast.LENGTH_LONG);
                                        }

                                        @Override
                                        public void onRmsChanged(final float rmsdB) {
                                            // Sound-level updates also mark the session active, so
                                            // listening is true even if onReadyForSpeech did not
                                            // arrive first.
                                            listening = true;
                                        }

                                        @Override
                                        public void onBufferReceived(final byte[] buffer) {
                                        }

                                        @Override
                                        public void onEndOfSpeech() {
                                        }

                                        @Override
                                        public void onResults(final Bundle results) {

                                            resetChronometer();
                                            slideDown(listeningOverlay);

                                            listening = false;

                                            // matches can be null, and then the count is 0. The
                                            // dialog branch handles 0, and the else branch is
                                            // reached only with exactly one entry.
                                            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                                            int numberOfMatches = matches != null ? matches.size() : 0;

                                            // Any count other than one opens a picker. Example:
                                            // three candidates give a three-row list, and a null
                                            // result gives an empty list the user can cancel. One
                                            // candidate is translated at once.
                                            if (numberOfMatches != 1) {

                                                final Dialog dialog = new Dialog(TAppTranslatorActivity.this);
                                                dialog.setContentView(R.layout.pickup_voice_dialog);
                                                dialog.setCancelable(true);
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                dialog.setCanceledOnTouchOutside(true);

                                                final ListView results_list = dialog.findViewById(R.id.pick_voice_list); //listview

                                                // inputText is cleared before the picker opens.
                                                // VoiceMatchClickListener receives the list and the
                                                // dialog to act on the row the user chooses.
                                                inputText = "";

                                                // Rows use the item_voice_row layout and place each
                                                // candidate in its match_text view.
                                                ArrayAdapter<String> adapter =
                                                        new ArrayAdapter<>(dialog.getContext(), R.layout.item_voice_row, R.id.match_text, matches != null ? matches : new ArrayList<String>());

                                                results_list.setAdapter(adapter);

                                                results_list.setOnItemClickListener(new VoiceMatchClickListener(TAppTranslatorActivity.this, results_list, dialog));

                                                // Cancelling, by back key or a touch outside the
                                                // dialog, goes to DismissListener with this
                                                // activity.
                                                dialog.setOnCancelListener(new DismissListener(TAppTranslatorActivity.this));
                                                dialog.show();

                                            } else {
                                                // The single recognized phrase is passed through
                                                // translateIfNotEmpty, so translate also writes it
                                                // into the input box.
                                                inputText = matches.get(0);
                                                translateIfNotEmpty(inputText);
                                                showFullScreenAd(TAppTranslatorActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onEvent(final int eventType, final Bundle params) {
                                        }

                                        @Override
                                        public void onPartialResults(final Bundle partialResults) {
                                        }
                                    });
                                } catch (Exception e) {
                                    showMessage("Something Went to Wrong!", Toast.LENGTH_LONG);
                                }

                                return;
                            }

                            boolean isInstalled = recognitionAvailable;

                            if (!isInstalled) {
                                try {
                                    buildVoiceInstallDialog().d();
                                } catch (Exception e) {
                                    Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }

                        } else
                            Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "Sorry! This Language Not Supported!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionResult(boolean isPermissionGranted) {
                        if (!isPermissionGranted) {
                            Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "Sorry! Grant the permission!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new String[]{Manifest.permission.RECORD_AUDIO});


            }
        });


        // Cancels the current recognition and hides the overlay. Unlike onResults and onError, it
        // does not stop the timer or clear listening.
        findViewById(R.id.cancel_voicebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechRecognizer.cancel();
                slideDown(listeningOverlay);
            }
        });

        // Runs when the user picks an input language. It repeats the mapping in setInputLanguage,
        // so the two switches must be changed together when the language list changes.
        inputSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // Positions follow the order of the input_languages array. Example: 10 gives
                // ENGLISH, and 0 gives AUTO_DETECT.
                switch (position) {

                    case DEFAULT_INDEX:
                        inputLanguage = TAppLanguage.AUTO_DETECT;
                        break;
                    case 1:
                        inputLanguage = TAppLanguage.ARABIC;
                        break;
                    case 2:
                        inputLanguage = TAppLanguage.BENGALI;
                        break;
                    case 3:
                        inputLanguage = TAppLanguage.BULGARIAN;
                        break;
                    case 4:
                        inputLanguage = TAppLanguage.BURMESE;
                        break;
                    case 5:
                        inputLanguage = TAppLanguage.CATALAN;
                        break;
                    case 6:
                        inputLanguage = TAppLanguage.CHINESE_SIMPLIFIED;
                        inputLanguageCode = "cmn-Hans-CN";
                        break;
                    case 7:
                        inputLanguage = TAppLanguage.CZECH;
                        break;
                    case 8:
                        inputLanguage = TAppLanguage.DANISH;
                        break;
                    case 9:
                        inputLanguage = TAppLanguage.DUTCH;
                        break;
                    case 10:
                        inputLanguage = TAppLanguage.ENGLISH;
                        break;
                    case 11:
                        inputLanguage = TAppLanguage.ESTONIAN;
                        break;
                    case 12:
                        inputLanguage = TAppLanguage.FRENCH;
                        break;
                    case 13:
                        inputLanguage = TAppLanguage.FILIPINO;
                        inputLanguageCode = "fil-PH";
                        break;
                    case 14:
                        inputLanguage = TAppLanguage.FINNISH;
                        inputLanguageCode = "fi-FI";
                        break;
                    case 15:
                        inputLanguage = TAppLanguage.GERMAN;
                        break;
                    case 16:
                        inputLanguage = TAppLanguage.GREEK;
                        break;
                    case 17:
                        inputLanguage = TAppLanguage.GUJARATI;
                        break;
                    case 18:
                        inputLanguage = TAppLanguage.HAITIAN_CREOLE;
                        break;
                    case 19:
                        inputLanguage = TAppLanguage.HEBREW;
                        break;
                    case 20:
                        inputLanguage = TAppLanguage.HINDI;
                        break;
                    case 21:
                        inputLanguage = TAppLanguage.HUNGARIAN;
                        break;
                    case 22:
                        inputLanguage = TAppLanguage.INDONESIAN;
                        break;
                    case 23:
                        inputLanguage = TAppLanguage.ITALIAN;
                        break;
                    case 24:
                        inputLanguage = TAppLanguage.JAPANESE;
                        break;
                    case 25:
                        inputLanguage = TAppLanguage.KANNADA;
                        break;
                    case 26:
                        inputLanguage = TAppLanguage.KHMER;
                        break;
                    case 27:
                        inputLanguage = TAppLanguage.KOREAN;
                        break;
                    case 28:
                        inputLanguage = TAppLanguage.LATVIAN;
                        break;
                    case 29:
                        inputLanguage = TAppLanguage.LITHUANIAN;
                        break;
                    case 30:
                        inputLanguage = TAppLanguage.MALAY;
                        break;
                    case 31:
                        inputLanguage = TAppLanguage.MALAYALAM;
                        break;
                    case 32:
                        inputLanguage = TAppLanguage.MARATHI;
                        break;
                    case 33:
                        inputLanguage = TAppLanguage.NEPALI;
                        break;
                    case 34:
                        inputLanguage = TAppLanguage.NORWEGIAN;
                        break;
                    case 35:
                        inputLanguage = TAppLanguage.PERSIAN;
                        break;
                    case 36:
                        inputLanguage = TAppLanguage.POLISH;
                        break;
                    case 37:
                        inputLanguage = TAppLanguage.PORTUGUESE;
                        break;
                    case 38:
                        inputLanguage = TAppLanguage.PUNJABI;
                        break;
                    case 39:
                        inputLanguage = TAppLanguage.ROMANIAN;
                        break;
                    case 40:
                        inputLanguage = TAppLanguage.RUSSIAN;
                        break;
                    case 41:
                        inputLanguage = TAppLanguage.SLOVAK;
                        break;
                    case 42:
                        inputLanguage = TAppLanguage.SLOVENIAN;
                        break;
                    case 43:
                        inputLanguage = TAppLanguage.SPANISH;
                        break;
                    case 44:
                        inputLanguage = TAppLanguage.SWEDISH;
                        break;
                    case 45:
                        inputLanguage = TAppLanguage.CHINESE_TRADITIONAL;
                        inputLanguageCode = "cmn-Hant-TW";
                        break;
                    case 46:
                        inputLanguage = TAppLanguage.TAMIL;
                        break;
                    case 47:
                        inputLanguage = TAppLanguage.TELUGU;
                        break;
                    case 48:
                        inputLanguage = TAppLanguage.TURKISH;
                        break;
                    case 49:
                        inputLanguage = TAppLanguage.THAI;
                        break;
                    case 50:
                        inputLanguage = TAppLanguage.UKRAINIAN;
                        break;
                    case 51:
                        inputLanguage = TAppLanguage.URDU;
                        break;
                    case 52:
                        inputLanguage = TAppLanguage.VIETNAMESE;
                        break;
                    default:
                        // A position past 52 updates only the indices. inputLanguage and
                        // inputLanguageCode keep their previous values.
                        previousInputIndex = (inputIndex > 0) ? inputIndex : 4;
                        inputIndex = position;
                        return;
                }

                // Chinese, Filipino and Finnish keep the speech code set above
                if (position != 6 && position != 13 && position != 14 && position != 45) {
                    inputLanguageCode = inputLanguage.toString();
                }

                // The old inputIndex is saved before it is replaced, so the previous language
                // survives a switch to auto-detect. Example: going from 10 to 0 sets
                // previousInputIndex to 10.
                previousInputIndex = (inputIndex > 0) ? inputIndex : 4;
                inputIndex = position;
            }
        });

        // Runs when the user picks an output language. It repeats setOutputLanguage, and each case
        // is the input case shifted down by one. Example: output 9 and input 10 are both ENGLISH.
        outputSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                switch (position) {

                    case DEFAULT_INDEX:
                        outputLanguage = TAppLanguage.ARABIC;
                        break;
                    case 1:
                        outputLanguage = TAppLanguage.BENGALI;
                        break;
                    case 2:
                        outputLanguage = TAppLanguage.BULGARIAN;
                        break;
                    case 3:
                        outputLanguage = TAppLanguage.BURMESE;
                        break;
                    case 4:
                        outputLanguage = TAppLanguage.CATALAN;
                        break;
                    case 5:
                        outputLanguage = TAppLanguage.CHINESE_SIMPLIFIED;
                        break;
                    case 6:
                        outputLanguage = TAppLanguage.CZECH;
                        break;
                    case 7:
                        outputLanguage = TAppLanguage.DANISH;
                        break;
                    case 8:
                        outputLanguage = TAppLanguage.DUTCH;
                        break;
                    case 9:
                        outputLanguage = TAppLanguage.ENGLISH;
                        break;
                    case 10:
                        outputLanguage = TAppLanguage.ESTONIAN;
                        break;
                    case 11:
                        outputLanguage = TAppLanguage.FRENCH;
                        break;
                    case 12:
                        outputLanguage = TAppLanguage.FILIPINO;
                        break;
                    case 13:
                        outputLanguage = TAppLanguage.FINNISH;
                        break;
                    case 14:
                        outputLanguage = TAppLanguage.GERMAN;
                        break;
                    case 15:
                        outputLanguage = TAppLanguage.GREEK;
                        break;
                    case 16:
                        outputLanguage = TAppLanguage.GUJARATI;
                        break;
                    case 17:
                        outputLanguage = TAppLanguage.HAITIAN_CREOLE;
                        break;
                    case 18:
                        outputLanguage = TAppLanguage.HEBREW;
                        break;
                    case 19:
                        outputLanguage = TAppLanguage.HINDI;
                        break;
                    case 20:
                        outputLanguage = TAppLanguage.HUNGARIAN;
                        break;
                    case 21:
                        outputLanguage = TAppLanguage.INDONESIAN;
                        break;
                    case 22:
                        outputLanguage = TAppLanguage.ITALIAN;
                        break;
                    case 23:
                        outputLanguage = TAppLanguage.JAPANESE;
                        break;
                    case 24:
                        outputLanguage = TAppLanguage.KANNADA;
                        break;
                    case 25:
                        outputLanguage = TAppLanguage.KHMER;
                        break;
                    case 26:
                        outputLanguage = TAppLanguage.KOREAN;
                        break;
                    case 27:
                        outputLanguage = TAppLanguage.LATVIAN;
                        break;
                    case 28:
                        outputLanguage = TAppLanguage.LITHUANIAN;
                        break;
                    case 29:
                        outputLanguage = TAppLanguage.MALAY;
                        break;
                    case 30:
                        outputLanguage = TAppLanguage.MALAYALAM;
                        break;
                    case 31:
                        outputLanguage = TAppLanguage.MARATHI;
                        break;
                    case 32:
                        outputLanguage = TAppLanguage.NEPALI;
                        break;
                    case 33:
                        outputLanguage = TAppLanguage.NORWEGIAN;
                        break;
                    case 34:
                        outputLanguage = TAppLanguage.PERSIAN;
                        break;
                    case 35:
                        outputLanguage = TAppLanguage.POLISH;
                        break;
                    case 36:
                        outputLanguage = TAppLanguage.PORTUGUESE;
                        break;
                    case 37:
                        outputLanguage = TAppLanguage.PUNJABI;
                        break;
                    case 38:
                        outputLanguage = TAppLanguage.ROMANIAN;
                        break;
                    case 39:
                        outputLanguage = TAppLanguage.RUSSIAN;
                        break;
                    case 40:
                        outputLanguage = TAppLanguage.SLOVAK;
                        break;
                    case 41:
                        outputLanguage = TAppLanguage.SLOVENIAN;
                        break;
                    case 42:
                        outputLanguage = TAppLanguage.SPANISH;
                        break;
                    case 43:
                        outputLanguage = TAppLanguage.SWEDISH;
                        break;
                    case 44:
                        outputLanguage = TAppLanguage.CHINESE_TRADITIONAL;
                        break;
                    case 45:
                        outputLanguage = TAppLanguage.TAMIL;
                        break;
                    case 46:
                        outputLanguage = TAppLanguage.TELUGU;
                        break;
                    case 47:
                        outputLanguage = TAppLanguage.TURKISH;
                        break;
                    case 48:
                        outputLanguage = TAppLanguage.THAI;
                        break;
                    case 49:
                        outputLanguage = TAppLanguage.UKRAINIAN;
                        break;
                    case 50:
                        outputLanguage = TAppLanguage.URDU;
                        break;
                    case 51:
                        outputLanguage = TAppLanguage.VIETNAMESE;
                        break;
                }

                // The index is stored even for positions past 51, which leave outputLanguage
                // unchanged.
                outputIndex = position;

            }
        });


        // Clears both text views. inputText and translatedText keep their last values.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputTextView.setText("");
                outputTextView.setText("");
            }
        });


        // Copies the visible output text, not the translatedText field, to the clipboard. Empty
        // output gives a toast and changes nothing.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = outputTextView.getText().toString();

                if (!text.equals("")) {
                    ClipboardManager copiedText = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Copy text successfully!", text);
                    copiedText.setPrimaryClip(clipData);
                    Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(),
                            "Copy text successfully!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(),
                            "No Text!!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean checkApp;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent. That
                    // exception is the only signal used to decide that the app is missing.
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    checkApp = true;
                } catch (PackageManager.NameNotFoundException e) {
                    checkApp = false;
                }

                if (checkApp) {

                    // The empty check reads the output view, but the message carries
                    // translatedText, which is the last value stored by onPostExecute.
                    if (!outputTextView.getText().toString().equals("")) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, translatedText);

                        sendIntent.setType("text/plain");
                        // setPackage limits the send intent to that one app, so no chooser
                        // appears.
                        sendIntent.setPackage("com.whatsapp");

                        startActivity(sendIntent);

                    } else {
                        Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "app not found", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // A general text share. Without a package set, the system chooses which apps are offered.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!outputTextView.getText().toString().equals("")) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, translatedText);

                    sendIntent.setType("text/plain");

                    startActivity(sendIntent);

                } else {
                    Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.speak_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a new TextToSpeech with TtsInitListener and stores it in the
                // field. onDestroy stops and shuts down whatever instance the field holds at that
                // point.
                textToSpeech = new TextToSpeech(TAppTranslatorActivity.this, new TtsInitListener(TAppTranslatorActivity.this));
            }
        });

        // This runs one swap at startup; the view argument is never read, so null is accepted. The
        // swap writes inputIndex and outputIndex through setInputLanguage and setOutputLanguage,
        // so the stored indices are read again from preferences below before they are applied.
        swapListener.onClick(null);

        // The defaults 10 and 5 match the earlier read, so a first launch ends on ENGLISH to
        // CHINESE_SIMPLIFIED whatever the swap chose.
        inputIndex = preferences.getInt("LanguageIn", 10);
        outputIndex = preferences.getInt("LanguageOut", 5);

        outputSpinner.setSelectedIndex(outputIndex);
        inputSpinner.setSelectedIndex(inputIndex);

        // Called directly as well as through setSelectedIndex, so inputLanguage, inputLanguageCode
        // and outputLanguage are set even if the spinner does not report the programmatic
        // selection.
        setInputLanguage(inputIndex);
        setOutputLanguage(outputIndex);

    }

    /**
     * Exchanges the two languages while allowing for the input list's extra first entry. Example:
     * input 10 (ENGLISH) and output 5 (CHINESE_SIMPLIFIED) become input 6 (CHINESE_SIMPLIFIED) and
     * output 9 (ENGLISH).
     */
    public View.OnClickListener swapListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int inputLanguageIndex = inputSpinner.getSelectedIndex();
            final int outputLanguageIndex = outputSpinner.getSelectedIndex();

            int newInput = outputLanguageIndex + 1; // add 1 because of the <detect language> item

            // Auto-detect at input position 0 has no output equivalent, so the output falls back
            // to 3, which is BURMESE, the same language as input fallback 4.
            int newOutput = (inputLanguageIndex > 0) ? inputLanguageIndex - 1 : 3;

            inputSpinner.setSelectedIndex(newInput);
            outputSpinner.setSelectedIndex(newOutput);

            // The fields are updated explicitly after the spinners, so the next translate or voice
            // request uses the swapped pair.
            setInputLanguage(newInput);
            setOutputLanguage(newOutput);
        }
    };

    /**
     * Runs each time the screen returns. It refreshes ttsInstalled from a package lookup, offers
     * the install dialog when the engine is missing, and reapplies the stored indices to both
     * spinners and the language fields.
     */
    @Override
    public void onResume() {

        boolean isInstalled = false;

        // The same lookup pattern as the messaging button: the package is present only if
        // getPackageInfo does not throw.
        try {
            getPackageManager().getPackageInfo("com.google.android.tts", PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        ttsInstalled = isInstalled;

        if (!ttsInstalled) {

            try {
                buildTtsInstallDialog().d();
            } catch (Exception e) {
                Toast.makeText(TAppTranslatorActivity.this.getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
            }

        }

        // Reapplying here also passes inputIndex through setInputLanguage, which sets
        // previousInputIndex to the same value unless that value is 0.
        outputSpinner.setSelectedIndex(outputIndex);
        inputSpinner.setSelectedIndex(inputIndex);

        setInputLanguage(inputIndex);
        setOutputLanguage(outputIndex);

        super.onResume();
    }

    /**
     * Builds the GET request to the translate_url address and runs it on a TranslateTask. sl and
     * tl come from the toString() of inputLanguage and outputLanguage, so both must already be
     * set. The query is URL-encoded as UTF-8, so "a b&c" is sent as "a+b%26c". The input view is
     * set to the text at once, before any reply arrives.
     */
    public void translate(String text) throws UnsupportedEncodingException {

        String encodedText = URLEncoder.encode(text, "UTF-8");

        // The base address comes from the translate_url string resource. inputLanguage and
        // outputLanguage are placed into the query through their toString(), so with auto-detect
        // selected, sl carries AUTO_DETECT's string.
        String url = getString(R.string.translate_url) + "?client=gtx&sl=" + inputLanguage + "&tl=" + outputLanguage + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + encodedText;

        new TranslateTask().execute(url);

        // For voice input this is what puts the recognized phrase into the input box. It runs
        // right after the task starts, while the request is still pending.
        inputTextView.setText(text);

    }

    /**
     * Maps an input position to a language and a recognizer locale tag. The parameter shadows the
     * field, so this.inputIndex is the old value until the last line. Example: with
     * this.inputIndex 10, calling with 0 sets AUTO_DETECT, previousInputIndex 10 and inputIndex 0.
     */
    public final void setInputLanguage(final int inputIndex) {

        switch (inputIndex) {

            case DEFAULT_INDEX:
                inputLanguage = TAppLanguage.AUTO_DETECT;
                break;
            case 1:
                inputLanguage = TAppLanguage.ARABIC;
                break;
            case 2:
                inputLanguage = TAppLanguage.BENGALI;
                break;
            case 3:
                inputLanguage = TAppLanguage.BULGARIAN;
                break;
            case 4:
                inputLanguage = TAppLanguage.BURMESE;
                break;
            case 5:
                inputLanguage = TAppLanguage.CATALAN;
                break;
            case 6:
                inputLanguage = TAppLanguage.CHINESE_SIMPLIFIED;
                inputLanguageCode = "cmn-Hans-CN";
                break;
            case 7:
                inputLanguage = TAppLanguage.CZECH;
                break;
            case 8:
                inputLanguage = TAppLanguage.DANISH;
                break;
            case 9:
                inputLanguage = TAppLanguage.DUTCH;
                break;
            case 10:
                inputLanguage = TAppLanguage.ENGLISH;
                break;
            case 11:
                inputLanguage = TAppLanguage.ESTONIAN;
                break;
            case 12:
                inputLanguage = TAppLanguage.FRENCH;
                break;
            case 13:
                inputLanguage = TAppLanguage.FILIPINO;
                inputLanguageCode = "fil-PH";
                break;
            case 14:
                inputLanguage = TAppLanguage.FINNISH;
                inputLanguageCode = "fi-FI";
                break;
            case 15:
                inputLanguage = TAppLanguage.GERMAN;
                break;
            case 16:
                inputLanguage = TAppLanguage.GREEK;
                break;
            case 17:
                inputLanguage = TAppLanguage.GUJARATI;
                break;
            case 18:
                inputLanguage = TAppLanguage.HAITIAN_CREOLE;
                break;
            case 19:
                inputLanguage = TAppLanguage.HEBREW;
                break;
            case 20:
                inputLanguage = TAppLanguage.HINDI;
                break;
            case 21:
                inputLanguage = TAppLanguage.HUNGARIAN;
                break;
            case 22:
                inputLanguage = TAppLanguage.INDONESIAN;
                break;
            case 23:
                inputLanguage = TAppLanguage.ITALIAN;
                break;
            case 24:
                inputLanguage = TAppLanguage.JAPANESE;
                break;
            case 25:
                inputLanguage = TAppLanguage.KANNADA;
                break;
            case 26:
                inputLanguage = TAppLanguage.KHMER;
                break;
            case 27:
                inputLanguage = TAppLanguage.KOREAN;
                break;
            case 28:
                inputLanguage = TAppLanguage.LATVIAN;
                break;
            case 29:
                inputLanguage = TAppLanguage.LITHUANIAN;
                break;
            case 30:
                inputLanguage = TAppLanguage.MALAY;
                break;
            case 31:
                inputLanguage = TAppLanguage.MALAYALAM;
                break;
            case 32:
                inputLanguage = TAppLanguage.MARATHI;
                break;
            case 33:
                inputLanguage = TAppLanguage.NEPALI;
                break;
            case 34:
                inputLanguage = TAppLanguage.NORWEGIAN;
                break;
            case 35:
                inputLanguage = TAppLanguage.PERSIAN;
                break;
            case 36:
                inputLanguage = TAppLanguage.POLISH;
                break;
            case 37:
                inputLanguage = TAppLanguage.PORTUGUESE;
                break;
            case 38:
                inputLanguage = TAppLanguage.PUNJABI;
                break;
            case 39:
                inputLanguage = TAppLanguage.ROMANIAN;
                break;
            case 40:
                inputLanguage = TAppLanguage.RUSSIAN;
                break;
            case 41:
                inputLanguage = TAppLanguage.SLOVAK;
                break;
            case 42:
                inputLanguage = TAppLanguage.SLOVENIAN;
                break;
            case 43:
                inputLanguage = TAppLanguage.SPANISH;
                break;
            case 44:
                inputLanguage = TAppLanguage.SWEDISH;
                break;
            case 45:
                inputLanguage = TAppLanguage.CHINESE_TRADITIONAL;
                inputLanguageCode = "cmn-Hant-TW";
                break;
            case 46:
                inputLanguage = TAppLanguage.TAMIL;
                break;
            case 47:
                inputLanguage = TAppLanguage.TELUGU;
                break;
            case 48:
                inputLanguage = TAppLanguage.TURKISH;
                break;
            case 49:
                inputLanguage = TAppLanguage.THAI;
                break;
            case 50:
                inputLanguage = TAppLanguage.UKRAINIAN;
                break;
            case 51:
                inputLanguage = TAppLanguage.URDU;
                break;
            case 52:
                inputLanguage = TAppLanguage.VIETNAMESE;
                break;
            default:
                // Out-of-range positions only move the indices, the same as in the spinner
                // listener.
                previousInputIndex = (this.inputIndex > 0) ? this.inputIndex : 4;
                this.inputIndex = inputIndex;
                return;
        }

        // Chinese, Filipino and Finnish keep the speech code set above
        if (inputIndex != 6 && inputIndex != 13 && inputIndex != 14 && inputIndex != 45) {
            inputLanguageCode = inputLanguage.toString();
        }

        // Saving before assigning matters. Reversing these two lines would make previousInputIndex
        // equal the new position and lose the fallback used by voice input.
        previousInputIndex = (this.inputIndex > 0) ? this.inputIndex : 4;
        this.inputIndex = inputIndex;
    }

    /**
     * Maps an output position to a language. There are 52 cases, 0 through 51, one fewer than the
     * input list. Any other value stores the index and leaves outputLanguage as it was.
     */
    public final void setOutputLanguage(final int outputIndex) {

        switch (outputIndex) {

            case DEFAULT_INDEX:
                outputLanguage = TAppLanguage.ARABIC;
                break;
            case 1:
                outputLanguage = TAppLanguage.BENGALI;
                break;
            case 2:
                outputLanguage = TAppLanguage.BULGARIAN;
                break;
            case 3:
                outputLanguage = TAppLanguage.BURMESE;
                break;
            case 4:
                outputLanguage = TAppLanguage.CATALAN;
                break;
            case 5:
                outputLanguage = TAppLanguage.CHINESE_SIMPLIFIED;
                break;
            case 6:
                outputLanguage = TAppLanguage.CZECH;
                break;
            case 7:
                outputLanguage = TAppLanguage.DANISH;
                break;
            case 8:
                outputLanguage = TAppLanguage.DUTCH;
                break;
            case 9:
                outputLanguage = TAppLanguage.ENGLISH;
                break;
            case 10:
                outputLanguage = TAppLanguage.ESTONIAN;
                break;
            case 11:
                outputLanguage = TAppLanguage.FRENCH;
                break;
            case 12:
                outputLanguage = TAppLanguage.FILIPINO;
                break;
            case 13:
                outputLanguage = TAppLanguage.FINNISH;
                break;
            case 14:
                outputLanguage = TAppLanguage.GERMAN;
                break;
            case 15:
                outputLanguage = TAppLanguage.GREEK;
                break;
            case 16:
                outputLanguage = TAppLanguage.GUJARATI;
                break;
            case 17:
                outputLanguage = TAppLanguage.HAITIAN_CREOLE;
                break;
            case 18:
                outputLanguage = TAppLanguage.HEBREW;
                break;
            case 19:
                outputLanguage = TAppLanguage.HINDI;
                break;
            case 20:
                outputLanguage = TAppLanguage.HUNGARIAN;
                break;
            case 21:
                outputLanguage = TAppLanguage.INDONESIAN;
                break;
            case 22:
                outputLanguage = TAppLanguage.ITALIAN;
                break;
            case 23:
                outputLanguage = TAppLanguage.JAPANESE;
                break;
            case 24:
                outputLanguage = TAppLanguage.KANNADA;
                break;
            case 25:
                outputLanguage = TAppLanguage.KHMER;
                break;
            case 26:
                outputLanguage = TAppLanguage.KOREAN;
                break;
            case 27:
                outputLanguage = TAppLanguage.LATVIAN;
                break;
            case 28:
                outputLanguage = TAppLanguage.LITHUANIAN;
                break;
            case 29:
                outputLanguage = TAppLanguage.MALAY;
                break;
            case 30:
                outputLanguage = TAppLanguage.MALAYALAM;
                break;
            case 31:
                outputLanguage = TAppLanguage.MARATHI;
                break;
            case 32:
                outputLanguage = TAppLanguage.NEPALI;
                break;
            case 33:
                outputLanguage = TAppLanguage.NORWEGIAN;
                break;
            case 34:
                outputLanguage = TAppLanguage.PERSIAN;
                break;
            case 35:
                outputLanguage = TAppLanguage.POLISH;
                break;
            case 36:
                outputLanguage = TAppLanguage.PORTUGUESE;
                break;
            case 37:
                outputLanguage = TAppLanguage.PUNJABI;
                break;
            case 38:
                outputLanguage = TAppLanguage.ROMANIAN;
                break;
            case 39:
                outputLanguage = TAppLanguage.RUSSIAN;
                break;
            case 40:
                outputLanguage = TAppLanguage.SLOVAK;
                break;
            case 41:
                outputLanguage = TAppLanguage.SLOVENIAN;
                break;
            case 42:
                outputLanguage = TAppLanguage.SPANISH;
                break;
            case 43:
                outputLanguage = TAppLanguage.SWEDISH;
                break;
            case 44:
                outputLanguage = TAppLanguage.CHINESE_TRADITIONAL;
                break;
            case 45:
                outputLanguage = TAppLanguage.TAMIL;
                break;
            case 46:
                outputLanguage = TAppLanguage.TELUGU;
                break;
            case 47:
                outputLanguage = TAppLanguage.TURKISH;
                break;
            case 48:
                outputLanguage = TAppLanguage.THAI;
                break;
            case 49:
                outputLanguage = TAppLanguage.UKRAINIAN;
                break;
            case 50:
                outputLanguage = TAppLanguage.URDU;
                break;
            case 51:
                outputLanguage = TAppLanguage.VIETNAMESE;
                break;
        }

        this.outputIndex = outputIndex;
    }

    /**
     * Returns true only when there is an active network and it reports itself connected. No active
     * network, as in airplane mode, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Builds an alert with an install action and a cancel action and returns the builder without
     * showing it. Any exception while building gives null, so callers wrap the d() call in a try.
     */
    public final CFAlertDialog.b_2 buildVoiceInstallDialog() {

        CFAlertDialog.b_2 builder;

        try {

            builder = new CFAlertDialog.b_2(TAppTranslatorActivity.this);

            CFAlertDialog.d_2 params = builder.a;
            params.m = CFAlertDialog.CFAlertStyle.ALERT;
            params.g = "Install";
            params.f = "Install Google voice For voice Translate";
            // DialogActionListener gets the activity and code 2. The other two dialogs pass 0 and
            // 1, so the same listener class is told which dialog it serves.
            builder.a("Install Now!", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(TAppTranslatorActivity.this, 2));
            builder.a("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, SimpleDismissListener.INSTANCE);

        } catch (Exception e) {
            builder = null;
        }

        return builder;
    }

    /**
     * Same shape as the voice dialog, with listener code 0 and
     * TranslatorDismissListener.readAndDismiss on cancel. It is called from onResume and from
     * onPostExecute.
     */
    public final CFAlertDialog.b_2 buildTtsInstallDialog() {

        CFAlertDialog.b_2 builder;

        try {

            builder = new CFAlertDialog.b_2(TAppTranslatorActivity.this);

            CFAlertDialog.d_2 params = builder.a;
            params.m = CFAlertDialog.CFAlertStyle.ALERT;
            params.g = "Install";
            params.f = "Install Google TTS For Best voice Speaker";
            builder.a("Install Now!", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(TAppTranslatorActivity.this, 0));
            // When called from onPostExecute, a null builder makes d() throw inside that method's
            // try, so the user sees the translation error toast.
            builder.a("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, TranslatorDismissListener.readAndDismiss);
        } catch (Exception e) {
            builder = null;
        }

        return builder;
    }

    /**
     * Static and takes the activity explicitly, so the recognition error callback can build it. It
     * uses listener code 1 and TranslatorCloseListener.readAndDismiss on cancel.
     */
    public static CFAlertDialog.b_2 buildMicPermissionDialog(TAppTranslatorActivity main) {

        CFAlertDialog.b_2 builder;

        try {

            builder = new CFAlertDialog.b_2(main);

            CFAlertDialog.d_2 params = builder.a;
            params.m = CFAlertDialog.CFAlertStyle.ALERT;
            params.g = "Setting Permissions";
            params.f = "Please Enable Micro Permission";
            builder.a("Go To Setting", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(main, 1));
            builder.a("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, TranslatorCloseListener.readAndDismiss);

        } catch (Exception e) {
            builder = null;
        }

        return builder;

    }

    /**
     * Keeps at most one toast from this method on screen by cancelling the previous one first. An
     * empty message, compared ignoring case, only cancels and shows nothing.
     */
    public void showMessage(String message, int duration) {

        if (currentToast != null) {
            currentToast.cancel();
        }

        if (message.equalsIgnoreCase("")) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            return;
        }

        // The toast is centred. The handle is kept so the next call or onPause can cancel it.
        currentToast = Toast.makeText(this, message, duration);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }

    /**
     * Sets the base to now and stops the timer, so the display reads zero until start() runs in
     * onReadyForSpeech.
     */
    public void resetChronometer() {
        Chronometer simpleChronometer = findViewById(R.id.chronometer);
        simpleChronometer.setBase(SystemClock.elapsedRealtime());
        simpleChronometer.stop();
    }

    /**
     * Guard used by both the translate button and voice results: text that trims to empty never
     * reaches translate. translate declares an UnsupportedEncodingException for the UTF-8 encoding
     * name, which is only printed here.
     */
    public void translateIfNotEmpty(String text) {
        if (!text.trim().equals("")) {
            try {
                translate(text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * AsyncTask that fetches one URL in the background and applies the reply on the main thread.
     * Each request makes a new instance, and it writes progressDialog, translatedText,
     * textToSpeech and requestCount on the outer activity.
     */
    public class TranslateTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(final String... params) {

            // Only the first URL argument is used. translate passes exactly one.
            return queryGet(params[0]);
        }

        @Override
        public void onPreExecute() {

            // The dialog opens before the background work starts. Its handle goes into the
            // activity field, and onPostExecute dismisses it there.
            progressDialog = ProgressDialog.show(TAppTranslatorActivity.this, "", "Translating...");
            progressDialog.setCancelable(true);

            // Back dismisses the dialog. The listener returns true for every key, so no key
            // reaches the dialog's default handling, and the request keeps running after the
            // dismissal.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;
                }
            });
        }

        /**
         * Turns the reply into output text. The error marker from queryGet gives the resource
         * error toast. Anything else is parsed as JSON, and any parse or later failure is caught
         * and reported with a toast.
         */
        @Override
        public void onPostExecute(String response) {

            progressDialog.dismiss();

            // The exact literal that queryGet appends when the request throws. Other failures,
            // such as an empty body, take the JSON path and end in the catch.
            if (response.equals("[\"ERROR\"]")) {

                Toast.makeText(getBaseContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();

            } else {

                try {

                    // The first element is an array of segments, and each segment's first item is
                    // translated text. Example: [[["ab",…],["cd",…]],…] yields "abcd".
                    JSONArray json = new JSONArray(response);
                    String translation = "";

                    for (int i = 0; i < json.getJSONArray(0).length(); i++) {
                        translation += json.getJSONArray(0).getJSONArray(i).getString(0);
                    }

                    final int randomNumberGenerated = randomNumber;

                    vibrator.vibrate(100);

                    translatedText = translation;

                    // A non-empty result fills the output view, vibrates again, starts speech
                    // through TtsSpeakListener and counts the request. An empty result clears the
                    // output and draws a new random value.
                    if (translatedText.length() != 0 && !translatedText.isEmpty()) {

                        outputTextView.setText(translation);
                        vibrator.vibrate(100);

                        translatedText = translation;
                        textToSpeech = new TextToSpeech(TAppTranslatorActivity.this, new TtsSpeakListener(TAppTranslatorActivity.this));
                        requestCount++;

                    } else {
                        showMessage("Error Translating, Please Try Again!", Toast.LENGTH_LONG);
                        outputTextView.setText("");
                        randomNumber = new Random().nextInt(26 - 0) + 0;
                    }

                    if (!ttsInstalled) { // The tts engine is not installed yet.
                        // Runs after every parsed reply while the engine is missing, so the
                        // install prompt can follow each translation.
                        buildTtsInstallDialog().d();
                    }

                } catch (Exception e) {

                    e.getLocalizedMessage();

                    showMessage("Error Translating, Please Try Again!", Toast.LENGTH_LONG);

                }
            }
        }

        /**
         * Returns the body of a 200 reply with its lines joined without separators. Any other
         * status returns an empty string. An exception appends the error marker that onPostExecute
         * checks for.
         */
        private String queryGet(String url) {
            StringBuilder response = new StringBuilder();
            HttpClient client = null;

            try {

                client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                HttpResponse execute = client.execute(httpGet);

                // The body is read only for status 200. Any other status skips the read and
                // returns an empty string.
                if (execute.getStatusLine().getStatusCode() == 200) {
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
                    String line;

                    // readLine drops line breaks, so a multi-line reply is joined into one string.
                    // JSON parsing does not depend on those breaks.
                    while ((line = buffer.readLine()) != null) {
                        response.append(line);
                    }
                    content.close();
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
                response.append("[\"ERROR\"]");

            } finally {
                // client stays null if the constructor throws, so shutdown runs only for a client
                // that was created, on both success and failure.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }

            return response.toString();
        }
    }

    /**
     * Back first closes an open listening overlay and cancels recognition while leaving the screen
     * open. Otherwise it finishes, and when opened from the keyboard it first starts
     * TAppMainActivity with NEW_TASK and CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        // The overlay is VISIBLE only between slideUp and slideDown, because slideDown sets it to
        // GONE at once.
        if (listeningOverlay.getVisibility() == View.VISIBLE) {
            speechRecognizer.cancel();
            slideDown(listeningOverlay);
        } else {
            if (fromKeyboard) {
                Intent mainIntent = new Intent(this, TAppMainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }//stop the speaker when we leave the app and release system resources.

        // speechRecognizer is null when recognition was unavailable at creation, so destroy() runs
        // only for a recognizer that exists.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }

        super.onDestroy();
    }

    /**
     * Saves the spinner positions, the rated flag and the request count each time the screen
     * leaves the foreground, so onCreate and onResume can restore them.
     */
    @Override
    public void onPause() {

        super.onPause();

        preferencesEditor.putInt("LanguageIn", inputIndex);
        preferencesEditor.putInt("LanguageOut", outputIndex);

        preferencesEditor.putBoolean("rated", rated);
        preferencesEditor.putInt("sorequest", requestCount);

        // commit() writes synchronously before onPause returns, so the values are stored before
        // the process can be killed.
        preferencesEditor.commit();

        // Cancels the last toast so it does not stay on screen over another app.
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    /**
     * Hides the view and slides it down by its own height over 500 ms. fillAfter keeps the final
     * offset after the animation ends.
     */
    public void slideDown(View view) {
        // Visibility is set to GONE before the animation starts, so onBackPressed sees the overlay
        // as hidden at once.
        view.setVisibility(View.GONE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
    }

    /**
     * Shows the view and slides it up from one full height below to its laid-out position over 500
     * ms. fillAfter holds it at the end position.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // getHeight() is read after the view becomes visible. If it has not been laid out yet, the
        // height is 0 and the view appears without moving.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
}
