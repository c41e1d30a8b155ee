/*
 * Listening-part screen that plays the audio for the current question, moves a seek bar along with
 * it, and downloads the part's audio files in the background. A connectivity receiver keeps
 * isConnected current and restarts the download task whenever a connection appears. The task saves
 * each missing file, retrying failures, while a polling runnable checks every second whether the
 * current question's audio file exists, shows a loading or offline panel until it does, and then
 * plays it. Starting or finishing audio goes through the shared MediaHandler, and every navigation
 * or answer action stops playback first. onResume starts the polling, onPause stops audio and
 * polling, and onDestroy unregisters the receiver and cancels the task.
 */
package vn.lanvetra.toeictest.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import pl.tajchert.sample.DotsTextView;

import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Handle.FileHandle;
import vn.lanvetra.toeictest.Handle.MediaHandler;
import vn.lanvetra.toeictest.Handle.ToeicTestInterface;
import vn.lanvetra.toeictest.R;

public class PartListenActivity extends ToeicTestActivity implements ToeicTestInterface {
    private ImageView btn_play_audio;
    private SeekBar seekBar_audio;
    /**
     * Last playback position read from MediaHandler, copied into the seek bar.
     */
    private int timeElapsed = 0;
    /**
     * Main-thread handler that carries both the seek bar refresh and the end-of-audio stop.
     */
    private Handler durationHandler = new Handler();
    /**
     * Number of answers revealed in the current set; reset to 0 when a new set is created.
     */
    private int numDownloadData = 0;
    private View layout_loaddata;
    private TextView txtloaddata, txtshowerror;
    private FileHandle mFileHandle;
    /**
     * Written by the connectivity receiver and read both by the download task's loop and by the
     * polling runnable.
     */
    private boolean isConnected = false;
    private DotsTextView mDotsTextView;
    /**
     * The task now running, kept so a newer one can cancel it.
     */
    DownloadFileAsync myDownloadFileAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // banner ads
        addBannerAdmod();
        // reset submit state
        Constant.SUBMIT = false;
        // init part
        initPart();
        // create new data for the part
        createData();
        // register receiver
        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    protected void onResume() {
        super.onResume();
        updateUIThread();
    }

    @Override
    protected int getLayoutsInstance() {
        // The listening layout supplies every view looked up in init.
        return R.layout.activity_part_listen;
    }

    @Override
    protected void init() {
        btn_play_audio = (ImageView) findViewById(R.id.btn_play_audio);
        seekBar_audio = (SeekBar) findViewById(R.id.seekBar_audio);
        seekBar_audio.setClickable(false);
        layout_loaddata = findViewById(R.id.layout_loaddata);
        // load text
        mDotsTextView = (DotsTextView) findViewById(R.id.dots);
        txtloaddata = (TextView) findViewById(R.id.txtloaddata);
        txtshowerror = (TextView) findViewById(R.id.txtshowerror);
        mFileHandle = new FileHandle();
    }

    public void createData() {
        createDataPart();
    }

    public void finishPager(View v) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        //inflate view dialog
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialogreset, null);
        // set view cho cái dialog
        mMaterialDialog.setView(dialogView);
        // close when touching outside
        mMaterialDialog.setCanceledOnTouchOutside(true);
        mMaterialDialog.show();
        Button btn_createnew = (Button) dialogView.findViewById(R.id.btn_create);
        Button btn_exits = (Button) dialogView.findViewById(R.id.btn_exits);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: the new set must exist before the download list and the
                // current audio name are read, and the download restarts before polling resumes on
                // the new files.
                numDownloadData = 0;
                createDataPart();
                finishPagerPart();
                handleThreadDownload();
                updateUIThread();
                mMaterialDialog.dismiss();
            }
        };
        btn_createnew.setOnClickListener(onClickListener);
        btn_exits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is overridden below to return RESULT_OK to the caller.
                finish();
                mMaterialDialog.dismiss();
            }
        });
    }


    public void checkCorrectAnswer(View v) {
        // Stopping first keeps the old audio from playing over the next question and removes its
        // pending seek bar callbacks.
        if (MediaHandler.getInstance().isPlayMedia()) {
            stopHandlerMedia();
        }
        checkCorrectAnswerPart();
    }

    public void preViewPager(View v) {
        if (MediaHandler.getInstance().isPlayMedia()) {
            stopHandlerMedia();
        }
        preViewPagerPart();
    }

    public void nextViewPager(View v) {
        if (MediaHandler.getInstance().isPlayMedia()) {
            stopHandlerMedia();
        }
        nextViewPagerPart();
    }

    private void autoPlayAudio() {
        MediaHandler.getInstance().playMedia(getFileAudio(), btn_play_audio);
        updateSeekBar();
    }

    public void getAnswer(View v) {
        if (MediaHandler.getInstance().isPlayMedia()) {
            stopHandlerMedia();
        }
        // increase numDownloadData
        numDownloadData += 1;
        // get answer for part
        getAnswerPart();
        // refresh the audio view while under the limit
        if (numDownloadData < 10) {
            updateUIThread();
        }
    }

    /**
     * Reposts itself every 500 ms, so the bar keeps moving until stopHandlerMedia removes it.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        @Override
        public void run() {
            timeElapsed = MediaHandler.getInstance().getCurrentPositionMedia();
            seekBar_audio.setProgress(timeElapsed);
            durationHandler.postDelayed(this, 500);
        }
    };

    /**
     * Posted with a delay equal to the audio's duration, so it stops playback and the bar refresh
     * when the audio should have ended.
     */
    private Runnable myRunnableEndMedia = new Runnable() {
        @Override
        public void run() {
            stopHandlerMedia();
        }
    };

    public void stopHandlerMedia() {
        MediaHandler.getInstance().stopMedia();
        durationHandler.removeCallbacks(updateSeekBarTime);
        durationHandler.removeCallbacks(myRunnableEndMedia);
        // A max of 0 empties the bar until the next updateSeekBar sets the new duration.
        seekBar_audio.setMax(0);
    }

    private String getFileAudio() {
        return FileHandle.getPathFile(getFileNameAudioPart());
    }

    public void playAudio(View v) {
        updateViewPlayAudio(v);
    }

    /**
     * The same button both starts and stops playback, depending on whether MediaHandler reports
     * audio playing.
     */
    private void updateViewPlayAudio(View v) {
        if (MediaHandler.getInstance().isPlayMedia()) {
            stopHandlerMedia();
        } else {
            MediaHandler.getInstance().playMedia(getFileAudio(), v);
            updateSeekBar();
        }
    }

    private void updateSeekBar() {
        seekBar_audio.setMax(MediaHandler.getInstance().getDurationMedia());
        timeElapsed = MediaHandler.getInstance().getCurrentPositionMedia();
        seekBar_audio.setProgress(timeElapsed);
        durationHandler.postDelayed(updateSeekBarTime, 500);
        // For a 30000 ms clip the refresh fires every 500 ms and the stop fires after 30 seconds.
        durationHandler.postDelayed(myRunnableEndMedia, MediaHandler.getInstance().getDurationMedia());
    }

    @Override
    public void onFinish() {

        // Plays the current audio again and restarts both the seek bar refresh and the
        // end-of-audio stop.
        MediaHandler.getInstance().playMedia(getFileAudio(), btn_play_audio);
        updateSeekBar();
    }

    private void viewLoadingData() {
        // The null check keeps the panel from being shown if the dots view is absent from the
        // layout.
        if (mDotsTextView != null) {
            mDotsTextView.showAndPlay();
            txtshowerror.setVisibility(View.GONE);
            txtloaddata.setVisibility(View.VISIBLE);
            layout_loaddata.setVisibility(View.VISIBLE);
        }
    }

    private void viewErrorConnect() {
        if (mDotsTextView != null) {
            mDotsTextView.hideAndStop();
            txtloaddata.setVisibility(View.GONE);
            txtshowerror.setVisibility(View.VISIBLE);
            layout_loaddata.setVisibility(View.VISIBLE);
        }
    }

    private void handleThreadDownload() {
        ArrayList<String> myList = getArrayFile();
        // Each connection or new set starts a new task: the earlier one stops
        if (myDownloadFileAsync != null) {
            myDownloadFileAsync.cancel(true);
        }
        myDownloadFileAsync = new DownloadFileAsync();
        // The list comes from getArrayFile, which reflects the set created most recently.
        myDownloadFileAsync.execute(myList);
    }


    Handler mHandler = new Handler();
    /**
     * Polls once a second until the current audio file exists; it then plays the audio, hides the
     * panel and stops reposting. Until then it shows the loading panel while connected and the
     * error panel while offline.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mFileHandle.checkFileExits(getFileNameAudioPart())) {
                autoPlayAudio();
                layout_loaddata.setVisibility(View.GONE);
            } else {
                if (isConnected) viewLoadingData();
                else viewErrorConnect();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    class DownloadFileAsync extends AsyncTask<List<String>, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(List<String>... strings) {
            // Files already on the card are skipped, so a restarted task picks up where the
            // previous one left off; losing the connection or being cancelled ends the loop.
            for (int i = 0; i < strings[0].size(); i++) {
                if (isConnected && !isCancelled()) {
                    if (!mFileHandle.checkFileExits(strings[0].get(i)))
                        downloadFile(strings[0].get(i));
                } else {
                    break;
                }
            }
            return null;
        }
    }


    private void downloadFile(String fileName) {
        int count;
        boolean retry = true;
        int counter = 0;
        // Up to five attempts: ++counter reaches 6 on the sixth pass and stops. Only an exception
        // keeps retry true; a non-200 reply ends the loop at once without writing anything.
        while (retry && ++counter <= 5) {
            HttpURLConnection urlConnection = null;
            File file = null;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                byte data[] = new byte[1024];
                URL myUrl = new URL("http://files.example/toeictest/data/" + fileName);
                urlConnection = (HttpURLConnection) myUrl.openConnection();
                urlConnection.connect();
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    retry = false;
                else {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream(), 10 * 1024);
                    // download into a temporary file, then rename it
                    file = FileHandle.createFileSDcard("tmp");
                    outputStream = new FileOutputStream(file);
                    while ((count = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count);
                    }
                    outputStream.flush();
                    outputStream.close();

                    File folder = file.getAbsoluteFile().getParentFile();
                    // The file is moved only when the name resolves inside the tmp file's folder;
                    // names such as ones with "../" that resolve elsewhere are discarded.
                    if (folder != null && isInsideFolder(folder, fileName)) {
                        File toFile = FileHandle.createFileSDcard(fileName);
                        file.renameTo(toFile);
                    } else {
                        file.delete();
                    }
                    retry = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Removes the partly written tmp file before the next attempt.
                if (file != null) file.delete();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private static boolean isInsideFolder(File folder, String fileName) throws IOException {
        // The trailing separator stops a sibling folder sharing the prefix from matching: for
        // folder /x/data, the path /x/data2/a does not start with "/x/data/".
        String base = folder.getCanonicalPath() + File.separator;
        return new File(folder, fileName).getCanonicalPath().startsWith(base);
    }

    /**
     * Removing before posting leaves exactly one polling loop, however often this is called.
     */
    private void updateUIThread() {
        // One waiting loop at a time
        mHandler.removeCallbacks(runnable);
        mHandler.post(runnable);
    }

    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            // Either the current or the other network being connected counts as online, and that
            // also restarts the download task.
            if (currentNetworkInfo != null && currentNetworkInfo.isConnected() ||
                    otherNetworkInfo != null && otherNetworkInfo.isConnected()) {
                isConnected = true;
                handleThreadDownload();
            } else {
                isConnected = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in onCreate, so it is released here together with the task
        // and the polling loop.
        unregisterReceiver(mConnReceiver);
        if (myDownloadFileAsync != null) {
            myDownloadFileAsync.cancel(true);
        }
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MediaHandler.getInstance().isPlayMedia()) {
            stopHandlerMedia();
        }
        // No waiting for the audio while hidden; onResume starts again
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        // The caller receives RESULT_OK together with the intent that started this screen.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms leaves; otherwise the first press only arms the flag,
        // which the delayed runnable clears after two seconds.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit.",
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

}
