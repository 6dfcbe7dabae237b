/*
 * Lets the user add a new text template, or edit or delete an existing one, in a string list
 * stored under "templates_key" in the app's SharedPreferences. The launching intent supplies
 * "mode" and, for editing, "editpos". When mode is "edit", the entry at that position fills the
 * input and the update and delete buttons replace the add button. Each button handler reloads the
 * list through AppUtils.loadStringList, changes it, and writes it back with saveStringList through
 * the shared editor, so the stored list is the only state carried between clicks.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.templatesapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.helpers.AppUtils;

import app.helpers.PrefsHelper;

import base.BaseActivity;

import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class TAppAddCustomTemplatesActivity extends BaseActivity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;


    public EditText templateInput;
    public ImageView backButton;
    public ImageView addButton, clearButton,deleteButton,updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API level 26 leaves orientation unspecified; every other level is locked to portrait.
        if(Build.VERSION.SDK_INT == 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_addcustom_templates2);
        prefs = getSharedPreferences(PrefsHelper.getPreferenceName(this), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        templateInput = (EditText) findViewById(R.id.templateinput);
        backButton = (ImageView) findViewById(R.id.button_back_addcustom);
        addButton = (ImageView) findViewById(R.id.add_btn_addcustom);
        clearButton = (ImageView) findViewById(R.id.clear_btn_addcustom);
        deleteButton = (ImageView) findViewById(R.id.delete_btn_addcustom);
        updateButton = (ImageView) findViewById(R.id.update_btn_addcustom);

        final String mode = getIntent().getStringExtra("mode");
        // editpos defaults to -1 when the extra is missing. Being final, it is captured by the
        // update and delete handlers, so both always address the same index, even after the list
        // has changed.
        final int editpos = getIntent().getIntExtra("editpos",-1);
        templateInput.setSingleLine(false);
        // Edit mode reads the stored list once to prefill the input from the entry at editpos.
        if(mode.equals("edit")) {
            final ArrayList<String> themStr = AppUtils.loadStringList(prefs,"templates_key");
            templateInput.setText(themStr.get(editpos));
            addButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }


        //back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempstr = templateInput.getText().toString().trim();
                // Because the text is trimmed first, input made only of whitespace is rejected as
                // empty.
                if(tempstr.length() > 0 && tempstr.equals("") != true) {
                    ArrayList<String> themStr = AppUtils.loadStringList(prefs,"templates_key");
                    // The duplicate check and the stored value both use the untrimmed text. For
                    // example, " hi" and "hi" count as different templates, and the leading space
                    // is kept.
                    if(themStr.contains(templateInput.getText().toString()) == false ) {
                        themStr.add(templateInput.getText().toString());
                        AppUtils.saveStringList(themStr,"templates_key",prefsEditor);
                        templateInput.setText("");
                        Toast.makeText(getApplicationContext(),"Successfully Added...!",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(),"Already Exist...!",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(),"Enter Text...!",Toast.LENGTH_SHORT).show();
                }
            }
        });


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                templateInput.setText("");
            }
        });


        // Update applies the same non-empty check as add, but it does not check for duplicates.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            String tempstr = templateInput.getText().toString().trim();
            if(tempstr.length() > 0 && tempstr.equals("") != true) {
               // After a successful update the screen switches back to add mode, so any further
               // click goes through the add path.
               addButton.setVisibility(View.VISIBLE);
               updateButton.setVisibility(View.GONE);
               deleteButton.setVisibility(View.GONE);
               ArrayList<String> themStr = AppUtils.loadStringList(prefs,"templates_key");
               // Removing and then inserting at the same index keeps the order. For example, [a,
               // b, c] with editpos 1 and text "x" becomes [a, x, c].
               themStr.remove(editpos);
               themStr.add(editpos,templateInput.getText().toString());
               AppUtils.saveStringList(themStr,"templates_key",prefsEditor);
               Toast.makeText(getApplicationContext(),"Successfully Updated...!",Toast.LENGTH_SHORT).show();
               templateInput.setText("");
            } else {
               Toast.makeText(getApplicationContext(),"Can't Update With Empty Text...!",Toast.LENGTH_SHORT).show();
            }
            }
        });



        // Delete does not look at the input text. It clears the field and returns the screen to
        // add mode.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               templateInput.setText("");
               addButton.setVisibility(View.VISIBLE);
               updateButton.setVisibility(View.GONE);
               deleteButton.setVisibility(View.GONE);
               ArrayList<String> themStr = AppUtils.loadStringList(prefs,"templates_key");
               // remove(int) shifts each later entry down one place, so the entries after editpos
               // move to lower indices in the saved list.
               themStr.remove(editpos);
               AppUtils.saveStringList(themStr,"templates_key",prefsEditor);
               Toast.makeText(getApplicationContext(),"Successfully Deleted...!",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Back closes the activity directly with finish().
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
