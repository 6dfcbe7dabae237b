/*
 * Keeps up to 40 recently used emojis in memory and in the private preferences file
 * "emoji-recent-manager" under "recent-emojis". Every public call first goes through checkInit(),
 * which loads the stored list only while the in-memory list is empty. addEmoji() inserts at the
 * head and then rewrites the whole stored string. getRecentEmojis() sorts the shared entries
 * newest-first by timestamp before copying out the emojis.
 */
package app.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;

public final class RecentEmojiProvider implements EmojiSource
{
	public final Context context;
	/**
	 * Replaced wholesale by checkInit(). Because emptiness means "not loaded", an empty list is
	 * read from preferences again on every call.
	 */
	public       RecentList recentList;

	public RecentEmojiProvider(Context context)
	{
		this.recentList = new RecentList(0);
		this.context = context.getApplicationContext();
	}

	@Override
	public Collection<TAppEEmoji> getRecentEmojis()
	{
		checkInit();
		RecentList recentList = this.recentList;
		// Sorting happens in place, so the stored entry order also becomes newest-first.
		Collections.sort(recentList.entries, RecentList.RECENCY_ORDER);
		List<TAppEEmoji> recentEmojis = new ArrayList<>(recentList.entries.size());
		for(RecentEntry entry : recentList.entries)
		{
			recentEmojis.add(entry.emoji);
		}
		return recentEmojis;
	}

	/**
	 * The emoji goes to the head of the list, which is stored at once.
	 */
	@Override
	public void addEmoji(TAppEEmoji emoji)
	{
		checkInit();
		recentList.add(emoji, System.currentTimeMillis());
		// Entries are written as "unicode;time" joined by '~'; two entries with times 200 and 100
		// give "X;200~Y;100" for emojis X and Y.
		StringBuilder stored = new StringBuilder();
		for(RecentEntry entry : recentList.entries)
		{
			if(stored.length() > 0)
			{
				stored.append('~');
			}
			stored.append(entry.emoji.getUnicode()).append(';').append(entry.time);
		}
		context.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE).edit()
			   .putString("recent-emojis", stored.toString()).apply();
	}

	private void checkInit()
	{
		// already loaded
		if(recentList.size() > 0)
		{
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE);
		String recent = prefs.getString("recent-emojis", "");
		if(recent.length() > 0)
		{
			StringTokenizer tokenizer = new StringTokenizer(recent, "~");
			recentList = new RecentList(tokenizer.countTokens());
			while(tokenizer.hasMoreTokens())
			{
				String   emoji   = tokenizer.nextToken();
				// A token without exactly one ';' is skipped. A time that is not a number makes
				// Long.parseLong throw NumberFormatException.
				String[] parts   = emoji.split(";");
				if(parts.length == 2)
				{
					EmojiManager manager = EmojiManager.INSTANCE;
					manager.ensureLoaded();
					TAppEEmoji loaded = manager.emojiMap.get(parts[0]);
					// The map hit must also cover the whole stored key, so a stored string whose
					// emoji length differs from the key length is dropped.
					if(loaded != null && loaded.getLength() == parts[0].length())
					{
						recentList.add(loaded, Long.parseLong(parts[1]));
					}
				}
			}
			// add() puts each entry at the head, so restore the stored newest-first order
			Collections.reverse(recentList.entries);
		}
		else
		{
			recentList = new RecentList(0);
		}
	}

	public static class RecentEntry {
		public final       TAppEEmoji   emoji;
		public final long                time;

		public RecentEntry(TAppEEmoji emoji, long time)
		{
			this.emoji = emoji;
			this.time = time;
		}
	}

	public static class RecentList
	{
		/**
		 * Orders by descending time: entries with times 100 and 200 sort as 200, then 100.
		 */
		public static final Comparator<RecentEntry> RECENCY_ORDER = new Comparator<RecentEntry>() {
			@Override
			public int compare(RecentEntry o1, RecentEntry o2)
			{
				return Long.valueOf(o2.time).compareTo(o1.time);
			}
		};

		public final List<RecentEntry> entries;

		public RecentList(int initialCapacity) {
			this.entries = new ArrayList<>(initialCapacity);
		}

		public int size()
		{
			return entries.size();
		}

		public void add(TAppEEmoji emoji, long time)
		{
			// drop any earlier entry with the same base emoji
			Iterator<RecentEntry> iter  = entries.iterator();
			// Any earlier entry sharing this emoji's base is removed, so a new variant replaces an
			// older variant of the same base.
			TAppEEmoji  base  = emoji.getBase();
			while(iter.hasNext())
			{
				RecentEntry entry     = iter.next();
				TAppEEmoji emoji2 = entry.emoji;
				if(emoji2.getBase()
						 .equals(base))
				{
					iter.remove();
				}
			}
			entries.add(0, new RecentEntry(emoji, time));
			// keep at most 40 recent emojis
			if(entries.size() > 40)
			{
				// Each add inserts one entry, so the list is at most 41 long here, and removing
				// index 40 drops the oldest one.
				entries.remove(40);
			}
		}
	}
}
