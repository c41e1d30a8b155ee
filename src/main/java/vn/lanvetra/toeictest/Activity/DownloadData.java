/*
 * Finds which media files named in the local database are missing from the app's data folder, then
 * downloads them over HTTP. ScanFile builds mfileDownload in the background as the expected names
 * minus the names already in the folder. It then shows the count and enables the button when
 * anything is missing. A tap starts DownloadFileAsync only if the connectivity receiver last
 * reported a connection; otherwise it shows layout_loaddata. The download task works through the
 * shared list and shows progress in a modal dialog whose Cancel button stops it. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package vn.lanvetra.toeictest.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import vn.lanvetra.toeictest.Constant.TypePart;
import vn.lanvetra.toeictest.Handle.FileHandle;
import vn.lanvetra.toeictest.Handle.MyDbHandle;
import vn.lanvetra.toeictest.R;

public class DownloadData extends ToeicTestActivity {
    private ScanFile myScanFile;
    private DownloadFileAsync myDownloadFileAsync;
    private ProgressWheel progress_download;
    private View layout_loaddata;
    private TextView txt_file;
    private Button btn_download;
    private ArrayList<String> mfileDownload;
    /**
     * Size of the list when a run starts. It is the denominator in the "Loading n/total" message.
     */
    int countTotalFileDownload = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Number of files started in the current run. It is reset to 0 in onPreExecute and raised
     * before each fetch, so the dialog shows "Loading 3/10" while the third of ten files is being
     * fetched.
     */
    private int numfile = 1;
    private boolean stopAynTaskScaner = false;
    /**
     * Stays false until the receiver gets a connectivity broadcast, so a tap made before then
     * shows the no-connection layout.
     */
    private boolean isConnected = false;
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

            // Counts as connected if either the current network or the other network reported in
            // the intent is connected.
            if ((currentNetworkInfo != null && currentNetworkInfo.isConnected()) || (otherNetworkInfo != null && otherNetworkInfo.isConnected())) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBannerAdmod();
        setToolBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        stopAynTaskScaner = false;
        myScanFile = new ScanFile();
        myScanFile.execute();
        createDialogProgress();
        if (stopAynTaskScaner == true) {
            myScanFile.cancel(true);
        }

        // btn_download comes from init and must already be bound here. It stays hidden until
        // ScanFile finishes.
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the no-connection layout when a download starts, and shows it instead when
                // offline.
                if (isConnected) {
                    layout_loaddata.setVisibility(View.GONE);
                    myDownloadFileAsync = new DownloadFileAsync();
                    myDownloadFileAsync.execute();
                } else {
                    layout_loaddata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutsInstance() {
        return R.layout.activity_download_data;
    }

    class ScanFile extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            getAllFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after getAllFile. The button is disabled when the list is
            // empty, for example "0 File Download !".
            progress_download.setVisibility(View.GONE);
            txt_file.setText(mfileDownload.size() + " File Download !");
            txt_file.setVisibility(View.VISIBLE);
            btn_download.setVisibility(View.VISIBLE);
            if(mfileDownload.size()==0){
                btn_download.setEnabled(false);
            }else {
                btn_download.setEnabled(true);
            }
            stopAynTaskScaner = true;
        }
    }


    @Override
    protected void init() {
        layout_loaddata = findViewById(R.id.layout_loaddata);
        progress_download = (ProgressWheel) findViewById(R.id.progress_download);
        txt_file = (TextView) findViewById(R.id.txt_file);
        btn_download = (Button) findViewById(R.id.btn_download);
    }

    public void createDialogProgress() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        // The download loop checks isCancelled only before each file. This handler updates the
        // label from the list as it stands now, and onCancelled updates it again when the task
        // ends.
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (myDownloadFileAsync != null)
                    myDownloadFileAsync.cancel(true);
                txt_file.setText(mfileDownload.size() + " File Download !");
                dialog.dismiss();
            }
        });
    }

    /**
     * Expected names minus local ones. For example, server [a.mp3, b.mp3, question1.ogg] with
     * b.mp3 already in the folder gives [a.mp3, question1.ogg]. removeAll drops every equal copy.
     */
    private ArrayList<String> getAllFile() {
        mfileDownload = new ArrayList<>();
        mfileDownload.clear();
        mfileDownload = getAllFileServer();
        mfileDownload.removeAll(getAllFileSDCard());
        return mfileDownload;
    }

    private ArrayList<String> getAllFileSDCard() {
        ArrayList<String> myListFileSDCard = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be listed, and then every
        // expected name counts as missing.
        File myfile = new File(FileHandle.getPathFolder());
        File[] list = myfile.listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                myListFileSDCard.add(list[i].getName());
            }
        }
        return myListFileSDCard;
    }


    private ArrayList<String> getAllFileServer() {
        MyDbHandle myDbHandle = MyDbHandle.getInstance(getApplicationContext());
        ArrayList<String> myListFileServer = new ArrayList<>();
        // Takes ids in steps of three. With getCountIDPart2() = 7, i is 1 and 4, which asks for
        // 20001 and 20004, 30001 and 30004, and 40001 and 40004.
        for (int i = 1; i < myDbHandle.getCountIDPart2(); i += 3) {
            myListFileServer.add(myDbHandle.getFilePart(TypePart.PART2, i + 20000));
            myListFileServer.add(myDbHandle.getFilePart(TypePart.PART3, i + 30000));
            myListFileServer.add(myDbHandle.getFilePart(TypePart.PART4, i + 40000));
        }
        for (int i = 0; i < myDbHandle.getFilePart1().size(); i++) {
            myListFileServer.add(myDbHandle.getFilePart1().get(i));
        }
        // Always expects question1.ogg through question40.ogg, whatever the database holds.
        for (int i = 0; i < 40; i++) {
            myListFileServer.add("question" + (i + 1) + ".ogg");

        }
        return myListFileServer;
    }

    /**
     * Resolves the name against the data folder with getCanonicalPath, which removes ".." and
     * follows links. A name is accepted only if it lands strictly inside the folder. Null or empty
     * names return false, and so does ".", because it resolves to the folder itself.
     */
    private boolean isInsideDataFolder(String fileName) throws IOException {
        if (fileName == null || fileName.length() == 0) {
            return false;
        }
        String basePath = new File(FileHandle.getPathFolder()).getCanonicalPath();
        String targetPath = new File(basePath, fileName).getCanonicalPath();
        // The trailing separator stops a sibling such as ".../data2/x" from matching a base of
        // ".../data".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Consumes mfileDownload from the front. An entry is removed once it has been fully written,
     * or once it is rejected as outside the data folder. One that fails is set aside and put back
     * when the run ends, so each run tries it once and the count still shows it.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            numfile = 0;
            // Fixed when the run starts, even though the list shrinks as files finish.
            countTotalFileDownload = mfileDownload.size();
            mProgressDialog.setMessage("Loading " + numfile + "/" + countTotalFileDownload);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            URL url = null;
            ArrayList<String> failed = new ArrayList<>();
            // Always works on the head of the list. The loop ends when the list is empty or the
            // task is cancelled.
            while (mfileDownload.size() > 0 && !isCancelled()) {
                OutputStream fileOutput = null;
                InputStream urlInput = null;
                byte[] data;
                HttpURLConnection con = null;
                File file = null;
                try {
                    data = new byte[1024];
                    int lenghtOfFile;
                    long total = 0;
                    int count;
                    // A rejected name is dropped without raising numfile, so a run can end with
                    // numfile below the total.
                    if (!isInsideDataFolder(mfileDownload.get(0))) {
                        Log.e("Error", "invalid file name " + mfileDownload.get(0));
                        mfileDownload.remove(0);
                        continue;
                    }
                    numfile++;
                    url = new URL("http://quizhost.example/toeictest/data/" + mfileDownload.get(0));
                    con = (HttpURLConnection) url.openConnection();
                    con.connect();
                    lenghtOfFile = con.getContentLength();
                    urlInput = new BufferedInputStream(con.getInputStream(), 1024);
                    file = FileHandle.createFileSDcard(mfileDownload.get(0));
                    // Opening with append set to false truncates any existing file of the same
                    // name.
                    fileOutput = new FileOutputStream(file, false);
                    while ((count = urlInput.read(data)) != -1) {
                        total += count;
                        // Percent of the current file, using the Content-Length. After 512 of 2048
                        // bytes this is 512*100/2048 = 25.
                        int progress = (int) (total * 100 / lenghtOfFile);
                        publishProgress("" + progress);
                        fileOutput.write(data, 0, count);
                    }
                    fileOutput.flush();
                    fileOutput.close();
                    // The name leaves the list only after the whole file has been written and
                    // closed.
                    mfileDownload.remove(mfileDownload.get(0));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error", "store file " + mfileDownload.get(0));
                    // Deletes the partial file so the next scan still sees this name as missing.
                    if (file != null) file.delete();
                    failed.add(mfileDownload.remove(0));
                } finally {
                    // Closes whatever was opened, whether the fetch succeeded or failed.
                    try {
                        if (con != null) {
                            con.disconnect();
                        }
                        if (fileOutput != null) {
                            fileOutput.close();
                        }
                        if (urlInput != null) {
                            urlInput.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Puts the failed names back at the end of the list, so the label counts them and the
            // next run tries them again. This also happens when the loop stopped because of a
            // cancel.
            mfileDownload.addAll(failed);
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Progress arrives as a string from publishProgress and is parsed back to an int from
            // 0 to 100.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
            mProgressDialog.setMessage("Loading " + numfile + "/" + countTotalFileDownload);
        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            // Shows how many files remain after the run ends.
            txt_file.setText(mfileDownload.size() + " File Download !");
        }

        @Override
        protected void onCancelled(String unused) {
            // A cancelled run ends here, after the file being fetched has been written or dropped.
            txt_file.setText(mfileDownload.size() + " File Download !");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mConnReceiver);
    }
}
