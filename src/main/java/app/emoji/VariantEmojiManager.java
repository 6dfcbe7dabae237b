/*
 * Wraps the application context and opens the private preferences file "variant-emoji-manager".
 * The variants list starts empty and is public and mutable.
 */
package app.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;

public final class VariantEmojiManager
	implements VariantEmojiSource
{
	public final Context context;
	public       List<TAppEEmoji> variants = new ArrayList<>(0);

	public VariantEmojiManager(Context context2)
	{
		context = context2.getApplicationContext();
	}

	public final SharedPreferences getPrefs()
	{
		return context.getSharedPreferences("variant-emoji-manager", Context.MODE_PRIVATE);
	}
}
