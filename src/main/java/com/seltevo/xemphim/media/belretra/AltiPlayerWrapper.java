/*
 * Wraps the static AltiPlayer API in an object and tracks its lifecycle in a static state code
 * guarded by a shared lock. The first construction creates the DRM and player directories and a
 * timestamped config file, initialises the player, and then fills that file on a background
 * thread. open() sets the data source, registers this wrapper as the player's listener, caches the
 * video size and attaches any surface given earlier; stop() releases the player, or only flags the
 * stop while state is 2 so open() can finish it. Player callbacks are passed to the listener set
 * through setListener, except onPrepare.
 */
package com.seltevo.xemphim.media.belretra;

import android.content.Context;
import android.view.Surface;

import com.belretra.media.AltiPlayer;
import com.belretra.media.AltiPlayerListener;
import com.seltevo.xemphim.base.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AltiPlayerWrapper implements AltiPlayerListener
{
    /**
     * Shared by every instance and guarding the static state, so open, stop and the surface calls
     * cannot interleave their state changes.
     */
    private static final Object lock = new Object();

    // 0 = not initialised, 1 = idle, 2 = opening, 3 = opened, 4 = surface attached
    private static int state = 0;

    private int videoWidth;
    private int videoHeight;
    private Surface surface;   
    private AltiPlayerListener listener;
    /**
     * Set by stop() when it sees state 2; open() checks it after setDataSource and stops instead
     * of reporting success.
     */
    private boolean stopPending = false;

    public AltiPlayerWrapper(Context context)
    {
        synchronized (lock)
        {
            // Initialisation runs only while state is 0, and later constructions see 1 or higher
            // and skip it.
            if (state == 0)
            {
                initPlayer(context);
                state = 1;
            }
        }
    }

    private void initPlayer(Context context)
    {
        String libPath = context.getApplicationInfo().dataDir + "/lib/";
        String filePath = context.getApplicationInfo().dataDir + "/files/player/";
        String drmPath = context.getApplicationInfo().dataDir + "/VTP/DRM";
        String fileName;
        String timeStamp;

        // Gives the config file a name of 14 digits plus ".CFG", so each initialisation in a
        // different second gets its own file.
        timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());        
        fileName = timeStamp + ".CFG";
        File path = ensureDirectory(drmPath);
        File output = ensureDirectory(filePath);

        // Null when the player directory is not a directory, in which case writeBytes writes
        // nothing.
        File configFile = createFileInDir(output, filePath + fileName);

        // Runs before sendReport starts its thread, so the worker's GetDeviceUniqueID call comes
        // after initialisation.
        AltiPlayer.init(libPath, filePath, context);

        sendReport(path, configFile, context);
    }

    public int open(String url) {
        synchronized (lock) {
            // Refuses with -2 while a source is opening, open or showing, so a caller must stop()
            // before opening again.
            if (state >= 2) {
                return -2;
            }
            state = 2;

            int result = AltiPlayer.setDataSource(url);
            // Set to 3 whatever setDataSource returned, so the failure branches below must move
            // the state on themselves.
            state = 3;

            if (result >= 0 && stopPending == false) {
                AltiPlayer.setAltiPlayerListener(this);

                videoWidth = AltiPlayer.getVideoWidth();
                videoHeight = AltiPlayer.getVideoHeight();

                // A surface passed to setSurface before a source was open was only stored; it is
                // attached here.
                if (surface != null) {
                    applySurface();
                }

                return 0;
            } else {
                if (result < 0) {
                    // A failed open goes back to idle without release, because no source was set.
                    state = 1;
                } else {
                    // stop() was requested while the data source was being opened
                    stop();
                    result = -1;
                }
                return result;
            }
        }
    }

    public int getDuration() {
        return AltiPlayer.getDuration();
    }

    public int getVideoHeight() {
        // Cached when open() succeeds; onVideoSizeChanged forwards new sizes without updating this
        // value.
        return videoHeight;
    }

    public boolean isHwDecoderUsed() {
        return AltiPlayer.getVideoHwDocoderUse();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isPlaying() {
        return AltiPlayer.isPlaying();
    }

    public void pause() {
        AltiPlayer.pause();
    }

    public void stop() {
        synchronized (lock) {
            if (state == 2) {
                stopPending = true;
                return;
            }

            // Release happens only from state 3 or 4; from state 1 stop() just clears the pending
            // flag.
            if (state > 2) {
                AltiPlayer.release();
                AltiPlayer.removeAltiPlayerListener();
            }

            state = 1;
            stopPending = false;
        }
    }

    public void resume() {
        AltiPlayer.resume();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The listener field is written without the lock, so a callback sees whichever listener
        // was last set.
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onPrepare(int percent) {
        // Not forwarded to the listener.
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    @Override
    public void onVideoRenderingStarted(int msec, int mode) {
        if (listener != null) {
            listener.onVideoRenderingStarted(msec, mode);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

     // Writes the player configuration line into the config file on a background thread.
     public void sendReport(final File drmFile, final File configFile, final Context context)
     {
        // Builds one pipe-separated line from fixed fields, the drm_server string resource, the
        // device ID and the DRM directory path, then overwrites the config file with it.
        Thread worker = new Thread(new Runnable()
        {
                @Override
                public void run()
                {
                    String aidStr = AltiPlayer.GetDeviceUniqueID();                    
                    String drmPath = drmFile.getAbsolutePath();

                    String data = "YOUR_CLIENT_ID|YOUR_SECRET_KEY|" + context.getString(com.seltevo.xemphim.R.string.drm_server) + "|" + aidStr + "|SHV-E120K|" + drmPath + "|ExampleCarrier|";
                    File input = configFile;
                    writeBytes(input, data.getBytes());
                }
            });

        worker.start();
    }


     /**
      * The mkdirs result is not checked, so the returned File may still not exist.
      */
     protected synchronized File ensureDirectory(String path)
     {
        File ensurePath = new File(path);

        if (!ensurePath.exists())
            ensurePath.mkdirs();

        return ensurePath;
    }

    /**
     * Returns null when the parent is not a directory; a failed createNewFile is only logged, and
     * the File is returned anyway.
     */
    protected File createFileInDir(File path, String fullPath)
    {
        File inPath;
        if (path.isDirectory())
        {
            inPath = new File(fullPath);

            if (inPath.exists() == false)
            {
                try
                {
                    inPath.createNewFile();
                }
                catch (Exception e)
                {
                    Logger2.logException(e);
                }
            }
        }
        else
        {
            inPath = null;
        }

        return inPath;
    }


    public void startPlayback(int startPos)
    {
        AltiPlayer.start(startPos);
    }

    public int getCurrentPosition()
    {
        return AltiPlayer.getCurrentPosition();
    }

    protected boolean writeBytes(File outPath, byte[] data)
    {
        // The result reflects only the preconditions: true once the file exists and data is
        // non-null, while write errors are logged rather than returned.
        boolean result = false;
        if (outPath != null && outPath.exists() && data != null)
        {
            FileOutputStream out = null;
            try
            {
                out = new FileOutputStream(outPath);
                out.write(data);
                out.flush();
                out.close();
            }
            catch (Exception e)
            {
                Logger2.logException(e);
            }
            finally
            {
                // Closing again in finally covers the case where write or flush threw before the
                // first close.
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (Exception e)
                    {
                        Logger2.logException(e);
                    }
                }
            }
            result = true;
        }

        return result;
    }

    public void setSurface(Surface sur)
    {
        synchronized (lock)
        {
            surface = sur;

            // Before a source is open the surface is only stored, and open() applies it later.
            if (state == 3 || state == 4)
            {
                applySurface();
            }
        }
    }

    public void applySurface()
    {
        synchronized (lock)
        {
            AltiPlayer.setVideoSurface(surface);
            // Sets state 4 without checking the current state; setSurface and open call this only
            // from states 3 or 4.
            state = 4;
        }
    }

    public void setListener(AltiPlayerListener listener)
    {
        this.listener =  listener;
    }

    public void seekTo(int pos)
    {
        AltiPlayer.seekTo(pos, false);
    }
}
