/*
 * Loads ten sound resources into a two-stream SoundPool held in static fields, so building one
 * instance makes playSound usable from anywhere until release. The named ids such as moveSoundId
 * are positions in the loaded list, not SoundPool sample ids.
 */
package game.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

import app.maze.ui.MiscIds;

public class SoundManager {

    static SoundPool soundPool;

    static Context appContext;

    static ArrayList<Integer> soundIds;

    public static int defaultSoundId = 0;

    /**
     * Index into soundIds; for example, winSoundId 6 plays whatever was loaded from soundSlot6.
     */
    public static int moveSoundId = 3;

    public static int wallSoundId = 5;

    public static int winSoundId = 6;

    public static int clickSoundId = 7;

    public static int failSoundId = 8;

    public SoundManager(Context context) {
        appContext = context;
        soundIds = new ArrayList<Integer>();
        // At most two sounds play at once.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        // A failed load is swallowed: samples added before it stay usable, and a later index is
        // missing, so playSound's catch absorbs the lookup error.
        try {
            soundIds.add(soundPool.load(context, MiscIds.soundSlot0, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot1, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot2, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot3, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot4, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot5, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot6, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot7, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot8, 1));
            soundIds.add(soundPool.load(context, MiscIds.soundSlot9, 1));
        } catch (Exception e) {
        }
    }

    public static void playSound(int id) {
        if (soundPool != null)
            try {
                // Volume 1 on both sides, priority 0, no loop and normal rate; SoundPool loads
                // asynchronously, so playing right after construction may be silent.
                soundPool.play(soundIds.get(id), 1, 1,
                        0, 0, 1);
            } catch (Exception e) {
            }
    }

    public void release() {
        try {
            soundPool.release();
            // Nulling the static pool turns later playSound calls into no-ops until a new
            // SoundManager is built.
            soundPool = null;
        } catch (Exception e) {
        }
    }
}
