/*
 * Lets the user add, replace or delete one entry in a string list kept in shared preferences. The
 * list lives under "emoti_custom" when the "from_custom" extra is "emoti", and under "art_custom"
 * otherwise. The "mode" extra picks the layout: "edit" fills the field from the entry at "editpos"
 * and shows update and delete, while any other value shows add. Each click handler reloads the
 * list from prefs, changes it and writes it back through the one shared editor, so no list is held
 * between clicks. After an update or delete the screen switches to add mode.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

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
import picture.myphoto.keyboard.myphotokeyboard.R;

import java.util.ArrayList;

public class TAppAddCustomArtEmotiActivity extends BaseActivity {
    /**
     * Created once in onCreate and reused by every save in the click handlers.
     */
    public SharedPreferences.Editor editor;
    public EditText inputText;
    public ImageView addButton, backButton,clearButton,deleteButton,updateButton;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only API level 26 leaves orientation unspecified; every other level locks portrait.
        if (Build.VERSION.SDK_INT==26){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.t_my_app_activity_add_custom);
        // Mode 0 is MODE_PRIVATE; the file name comes from PrefsHelper.
        this.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), 0);
        this.editor = this.prefs.edit();
        this.inputText = (EditText) findViewById(R.id.editTextInput);
        this.backButton = (ImageView) findViewById(R.id.buttonBack);
        this.addButton = (ImageView) findViewById(R.id.buttonadd);
        this.clearButton = (ImageView) findViewById(R.id.buttonclear);
        this.deleteButton = (ImageView) findViewById(R.id.buttondelete);
        this.updateButton = (ImageView) findViewById(R.id.buttonUpdate);


        // Both string extras must be present, since from.equals and mode.equals throw
        // NullPointerException on null; editpos defaults to -1 when absent.
        final String from = getIntent().getStringExtra("from_custom");
        final String mode = getIntent().getStringExtra("mode");
        final int editpos = getIntent().getIntExtra("editpos",-1);

        ArrayList<String> collabIconsStringList;
        // Emoti entries are single-line; art entries may span several lines.
        if (from.equals("emoti")) {
            this.inputText.setSingleLine(true);
            if (!mode.equals("edit")) {
                // 0 is View.VISIBLE and 8 is View.GONE, so add mode shows only the add button.
                this.addButton.setVisibility(0);
                this.updateButton.setVisibility(8);
                this.deleteButton.setVisibility(8);
            } else {
                // Edit mode: show the stored entry at editpos
                collabIconsStringList = AppUtils.loadStringList(this.prefs, "emoti_custom");
                // In edit mode editpos must be a valid index of the stored list, otherwise get
                // throws IndexOutOfBoundsException, including for the -1 default.
                this.inputText.setText(collabIconsStringList.get(editpos));

                this.addButton.setVisibility(8);
                this.updateButton.setVisibility(0);
                this.deleteButton.setVisibility(0);
            }
        } else {
            this.inputText.setSingleLine(false);
            if (!mode.equals("edit")) {
                this.addButton.setVisibility(0);
                this.updateButton.setVisibility(8);
                this.deleteButton.setVisibility(8);
            } else {
                collabIconsStringList = AppUtils.loadStringList(this.prefs, "art_custom");
                this.inputText.setText(collabIconsStringList.get(editpos));

                this.addButton.setVisibility(8);
                this.updateButton.setVisibility(0);
                this.deleteButton.setVisibility(0);
            }
        }

        // Routes through the overridden onBackPressed, which only finishes the activity.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                TAppAddCustomArtEmotiActivity.this.onBackPressed();
            }
        });

        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The input is trimmed, so whitespace-only text counts as empty and shows the
                // "Enter Text" toast.
                String textInput = inputText.getText().toString().trim();
                Toast toastMessage;
                if (textInput.length() > 0 && !textInput.equals("")) {
                    if (from.equals("emoti")) {
                        ArrayList<String> emotiCustomStringList = AppUtils.loadStringList(prefs, "emoti_custom");
                        // Duplicates are matched exactly, case included; when the entry already
                        // exists, the list is not saved.
                        if (!emotiCustomStringList.contains(textInput)) {
                            emotiCustomStringList.add(textInput);
                            AppUtils.saveStringList(emotiCustomStringList,"emoti_custom",editor);
                            inputText.setText("");
                            toastMessage = Toast.makeText(getApplicationContext(), "Successfully Added in Custom Tab...!", Toast.LENGTH_SHORT);
                        } else {
                            toastMessage = Toast.makeText(getApplicationContext(), "Already Exist...!", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ArrayList<String> artCollabStringList = AppUtils.loadStringList(prefs, "art_custom");
                        // This branch checks and stores the untrimmed field text, so "  hi " is
                        // saved as typed, while the emoti branch would save "hi".
                        if (!artCollabStringList.contains(inputText.getText().toString())) {
                            artCollabStringList.add(inputText.getText().toString());
                            AppUtils.saveStringList(artCollabStringList,"art_custom",editor);
                            inputText.setText("");
                            toastMessage = Toast.makeText(getApplicationContext(), "Successfully Added in Custom Tab...!", Toast.LENGTH_SHORT);
                        } else {
                            toastMessage = Toast.makeText(getApplicationContext(), "Already Exist...!", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    toastMessage = Toast.makeText(getApplicationContext(), "Enter Text...!", Toast.LENGTH_SHORT);
                }
                // One toast is assigned on every path, so toastMessage is always set here.
                toastMessage.show();
            }
        });

        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Clears only the field; the stored lists are not touched.
                inputText.setText("");
            }
        });

        this.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                String textInput = inputText.getText().toString().trim();
                if (textInput.length() > 0 && !textInput.equals("")) {
                    // Switching to add mode hides update and delete, so the same editpos cannot be
                    // updated again from this screen.
                    addButton.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    if (from.equals("emoti")) {
                        ArrayList<String> emotiCustomStringList = AppUtils.loadStringList(prefs, "emoti_custom");
                        // Removing and then inserting at editpos replaces the entry in place: [a,
                        // b, c] with editpos 1 and text x becomes [a, x, c].
                        emotiCustomStringList.remove(editpos);
                        emotiCustomStringList.add(editpos, textInput);
                        AppUtils.saveStringList(emotiCustomStringList,"emoti_custom",editor);
                    } else {
                        ArrayList<String> artCollabStringList = AppUtils.loadStringList(prefs, "art_custom");
                        artCollabStringList.remove(editpos);
                        // As in add, the art branch stores the untrimmed text, while the empty
                        // check used the trimmed copy.
                        artCollabStringList.add(editpos, inputText.getText().toString());
                        AppUtils.saveStringList(artCollabStringList,"art_custom",editor);
                    }
                    Toast.makeText(getApplicationContext(), "Successfully Updated...!", Toast.LENGTH_SHORT).show();
                    inputText.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), "Can't Update With Empty Text...!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Delete needs no text; it removes whatever sits at editpos in the freshly loaded
                // list.
                inputText.setText("");
                addButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                ArrayList<String> collabIconsStringList;
                String prefTag;
                if (from.equals("emoti")) {
                    collabIconsStringList = AppUtils.loadStringList(prefs, "emoti_custom");
                    prefTag = "emoti_custom";
                } else {
                    collabIconsStringList = AppUtils.loadStringList(prefs, "art_custom");
                    prefTag = "art_custom";
                }
                // remove(int) shifts later entries down, so [a, b, c] with editpos 1 becomes [a,
                // c].
                collabIconsStringList.remove(editpos);
                AppUtils.saveStringList(collabIconsStringList,prefTag,editor);
                Toast.makeText(getApplicationContext(), "Successfully Deleted...!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so the on-screen back button and system back both close the screen
        // the same way.
        finish();
    }
}
