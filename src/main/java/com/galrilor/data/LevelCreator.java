/*
 * Loads a serialized list of Level objects from the app assets and builds two arrays from it: one
 * grouped by the first letter of each mistake, with the start offset of each group, and one
 * ordered by hardness alone. The relax-mode helpers read the letter groups, while the challenge
 * and shuffle helpers read the hardness order. The score helpers keep a five-entry high-score
 * table and mode progress in the default SharedPreferences. A separate parser turns a text file of
 * mistake->corrections lines into the serialized list format.
 */
package com.galrilor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Random;

public class LevelCreator {

	private static LevelCreator instance = null;
	Level [] challengeModeLevel;
	Level [] relaxModeLevel;
	
	
	String fileName = "mistake.txt";
	Context context;
	ArrayList<Level>levels;
	/**
	 * Start index in relaxModeLevel of each first-letter group, in order of appearance, plus an
	 * end marker in slot 26; it holds at most 26 groups.
	 */
	int[] charStartAt;
	/**
	 * Size of the high-score table, stored under keys score0 to score4.
	 */
	int topsNum = 5;
	SharedPreferences prefs;

	public LevelCreator(Context con) 
	{
		context = con;
		levels = readLevelFile();
		charStartAt = new int[27];
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Both setters sort the same list in place, so the relax array must be copied out before
		// the list is re-sorted by hardness alone.
		setRelaxModeLevels();
		setChallengeModeLevels();
		// End marker, so the last group's size can be found by subtraction like the others.
		charStartAt[26] = relaxModeLevel.length;
	}

	public static LevelCreator getInstance(Context con) 
	{
		if(instance == null) 
		{
			// The Context given on the first call is kept for the life of the shared instance;
			// later arguments are ignored.
			instance = new LevelCreator(con);
		}
		return instance;
	}


	/**
	 * Splits the hardness-sorted levels into size buckets and picks one random level from each, so
	 * picks rise in difficulty. With 23 levels and size 5, itr is 4 and the buckets start at 0, 4,
	 * 8, 12 and 16.
	 */
	public ArrayList<Level> getChallengeModeLevels(int size)
	{
		ArrayList<Level>lev = new ArrayList<Level>();
		// size must be between 1 and the number of levels, or itr becomes 0 and the modulo below
		// throws ArithmeticException.
		int itr = challengeModeLevel.length/size;
		Random random = new Random();
		for(int i=0;i<size;i++)
		{
			
			int index = Math.abs(random.nextInt())%(itr);
			// The last bucket may be longer. In the example above it holds 23-4*4 = 7 levels, so
			// its index is taken modulo 7 to reach them all.
			if(i==size-1)
			index = Math.abs(random.nextInt())%(challengeModeLevel.length-i*itr);
			Level t = challengeModeLevel[i*itr+index];
			lev.add(t);
		}
		return lev;
	}

	public void clearRelaxMode() 
	{
		Editor edit = prefs.edit();
		// Resets the integer keys "0" to "25", one per letter index, and restores the help count
		// to 3.
		for(int i = 0 ; i<26 ; i++)
		{
			edit.putInt(""+i , 0);
		}
		edit.putInt("remainingHelp", 3);
		edit.commit();
	}
	public void clearListenMode() 
	{
		Editor edit = prefs.edit();
		edit.putInt("shuffleModePosition", 0);
		edit.commit();
	}
	public int getSizeOfLevel(char c) 
	{
		// Index c-'a' matches the letter only when every letter from 'a' up to c has levels,
		// because charStartAt is filled in order of appearance and not by letter.
		return charStartAt[c-'a'+1]-charStartAt[c-'a'];
	}

	public ArrayList<Level> getLevelsForRelaxMode(char c)
	{
		ArrayList<Level>lev = new ArrayList<Level>();
		int i;
		// Relies on relaxModeLevel being grouped by first letter: it finds the first match, then
		// collects the contiguous run. It returns an empty list if no mistake starts with c.
		for(i=0;i<relaxModeLevel.length;i++)
		{
			if(relaxModeLevel[i].mistake.charAt(0)==c)
				break;
		}
		for(;i<relaxModeLevel.length;i++)
		{
			if(relaxModeLevel[i].mistake.charAt(0)!=c)
				break;
			lev.add(relaxModeLevel[i]);
		}
		return lev;
	}

	public void clearTopScore() 
	{
		Editor editor = prefs.edit();
		for(int i=0 ; i<topsNum ; i++)
		{
			editor.putInt("score"+i,0);
		}
		editor.commit();

	}
	public ArrayList<Integer> getTopScore()
	{
		ArrayList<Integer>scores = new ArrayList<Integer>();
		for(int i=0 ; i<topsNum ; i++)
		{
			scores.add(prefs.getInt("score"+i, 0));
		}
		return scores;
	}
	public void saveScore(ArrayList<Integer>sc)
	{
		Editor editor = prefs.edit();
		for(int i=0 ; i<sc.size() ; i++)
		{
			editor.putInt("score"+i,sc.get(i));
		}
		editor.commit();

	}
	public ArrayList<Integer> getTopScore(int s) 
	{
		ArrayList<Integer>scores = new ArrayList<Integer>();
		for(int i=0 ; i<topsNum ; i++)
		{
			scores.add(prefs.getInt("score"+i, 0));
		}
		scores.add(s);
		Collections.sort(scores, new Comparator<Integer>() 
		{
			public int compare(Integer  lhs, Integer  rhs) {
				// Negated to sort in descending order.
				return lhs.compareTo(rhs)*-1;
			}
		});
		// After inserting s and sorting, the lowest of six entries is dropped. For example,
		// [50,40,30,20,10] with s=35 becomes [50,40,35,30,20]. The new table is saved at once.
		scores.remove(scores.size()-1);
		saveScore(scores);
		return scores;
	}
	
	public ArrayList<String> getTopScoresInStrings(int s)
	{
		ArrayList<Integer> scores = getTopScore(s);
		ArrayList<String> res = new ArrayList<String>();
		for(int i=0 ;i <topsNum ;i++)
		{
			res.add((i+1)+". \t"+scores.get(i));
		}
		return res;
	}

	private void setRelaxModeLevels() 
	{
		Collections.sort(levels, new Comparator<Level>() 
				{
			public int compare(Level a, Level b) 
			{
				// Same first letter is ordered by hardness; otherwise the whole mistake strings
				// are compared, which still keeps groups together by first letter.
				if (a.mistake.charAt(0) == b.mistake.charAt(0))
				{
					return Double.compare(a.hardness, b.hardness);
				}
				return a.mistake.compareTo(b.mistake); 
			}
				});

		relaxModeLevel = levels.toArray(new Level[levels.size()]);
		// '#' differs from any letter, so index 0 always opens the first group.
		char x='#';
		int counter = 0 ;
		for(int i=0;i<relaxModeLevel.length;i++)
		{
			if(x!=relaxModeLevel[i].mistake.charAt(0))
			{
				charStartAt[counter]=i;
				counter++;
				x=relaxModeLevel[i].mistake.charAt(0);
			}
		}
	}

	private void setChallengeModeLevels() 
	{
		Collections.sort(levels, new Comparator<Level>() 
				{
			public int compare(Level a, Level b) 
			{
				return Double.compare(a.hardness, b.hardness);
			}
				});
		challengeModeLevel= levels.toArray(new Level[levels.size()]);
	}

	private ArrayList<Level> readLevelFile() 
	{
		try 
		{
			InputStream fis = context.getAssets().open("levels.lv");
			ObjectInputStream is = new ObjectInputStream(fis);
			// The asset holds a whole ArrayList written by ObjectOutputStream, as produced by
			// parseLevelsFile. On any failure the method prints the error and returns null.
			levels = (ArrayList<Level>) is.readObject();
			is.close();
			fis.close();
			return levels;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	private void parseLevelsFile()
	{
		ArrayList<Level> levels = new ArrayList<Level>();
		try 
		{
			InputStream file = context.getAssets().open(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(file));
			String line = reader.readLine();
			while (line != null) 
			{
				Level l = parseLevelLine(line);
				// Lines whose only correction equals the mistake are skipped.
				if(l.corrects.size() > 0)
					levels.add(l);
				line = reader.readLine();
			}
			// The list is written to levels/levels.lv on external storage, in the same form
			// readLevelFile expects from the assets.
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath() + "/levels");
			dir.mkdirs();
			File levelFile = new File(dir, "levels.lv");
			FileOutputStream outStream = new FileOutputStream(levelFile);
			ObjectOutputStream os = new ObjectOutputStream(outStream);
			os.writeObject(levels);
			os.close();
			outStream.close();
		}
		catch(Exception ioe)
		{
			ioe.printStackTrace();
		}

	}

	private Level parseLevelLine(String line)
	{
		// A line has the form mistake->corr1, corr2. For example, "teh->the, Teh" gives mistake
		// "teh" and corrections ["the"], since corrections are lowercased and any equal to the
		// mistake are dropped.
		String [] twoSide = line.split("->");
		String [] corrects = twoSide[1].split(", ");
		ArrayList<String>corArray = new ArrayList<String>();
		for(String cor : corrects)
		{
			if (!cor.toLowerCase().equals(twoSide[0]))
			{
				corArray.add(cor.toLowerCase());
			}
		}
		Level level = new Level(twoSide[0].toLowerCase(), corArray);
		return level;
	}
	
	public ArrayList<String> getShuffleModeLevels() 
	{
		HashSet<String> added = new HashSet<String>();
		ArrayList<String>levels = new ArrayList<String>();
		for(int i=0 ; i<challengeModeLevel.length ; i++)
		{
			// Takes the first correction of each level in hardness order, keeps only single words
			// longer than three letters, and uses the set to drop repeats while keeping first-seen
			// order.
			if( challengeModeLevel[i].corrects.get(0).length()>3
					&& !challengeModeLevel[i].corrects.get(0).contains(" ")
					&& !added.contains(challengeModeLevel[i].corrects.get(0)))
			{
				levels.add(challengeModeLevel[i].corrects.get(0));
				added.add(challengeModeLevel[i].corrects.get(0));
			}
		}
		return levels;
	}
	

}
