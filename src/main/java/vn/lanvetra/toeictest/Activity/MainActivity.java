/*
 * Main screen that prepares the local question database and asks the user to rate the app. On
 * creation it reads the rating settings, records a start time, asks for storage write permission,
 * builds the toolbar, list and ads, and seeds the database from a bundled JSON asset when its
 * table is missing. When the network is up it then sends the server the last stored question id of
 * each of the seven parts and inserts whatever valid data comes back. Each back press after two
 * minutes of use counts towards a rating prompt, which is shown on every third counted exit until
 * the user rates.
 */
package vn.lanvetra.toeictest.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit.Callback;
import retrofit.Response;

import vn.lanvetra.toeictest.APIServer.ServiceHandle;
import vn.lanvetra.toeictest.Dao.ResponseQuestions;
import vn.lanvetra.toeictest.Handle.CheckNetWork;
import vn.lanvetra.toeictest.Handle.MyDbHandle;
import vn.lanvetra.toeictest.R;

public class MainActivity extends ToeicTestActivity {
    /**
     * Request code that onRequestPermissionsResult matches to find the storage permission answer.
     */
    private static final int REQUEST_ID_WRITE_PERMISSION = 200;
    private MyDbHandle myDbHandle;
    /**
     * timeStart is set once in onCreate; timeEnd is taken on each back press, and their difference
     * decides whether the exit counts towards the rating prompt.
     */
    private long timeStart = 0, timeEnd = 0;
    private CheckNetWork myCheckNetWork;
    /**
     * Both values are read from the FILE_CONFIG preferences in loadFileConfig and written back by
     * saveRateDialog.
     */
    private boolean rateApp = false;
    private int countShowRate = 0;
    /**
     * Seven entries filled by loadDataFromLocal: index i holds the last question id stored for
     * part i + 1.
     */
    private int[] IdQuestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // load file config
        loadFileConfig();
        // time start
        timeStart = System.currentTimeMillis();
        // ask permission to write data to sdcard
        askPermissionAndWriteFile();
        // Tool bar
        setToolBar();
        // RecyclerView
        setRecyclerView(1);
        // load ads info
        addBannerAdmod();
        // The database handle and network checker used below are set in init, which has to have
        // run before this point.
        loadInterstitialGoogleAd();
        // load offline data all part;
        loadDataFromJson();
        // load new data from server
        if (myCheckNetWork.isConectNetwork()) {
            loadDataFromServer();
        }
    }


    protected void askPermissionAndWriteFile() {
        this.askPermission(REQUEST_ID_WRITE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns true when the permission is already held or the platform is below Android 6, where
     * install-time grants apply. Otherwise it starts the system prompt and returns false; the
     * user's answer arrives later in onRequestPermissionsResult.
     */
    private boolean askPermission(int requestId, String permissionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Check if we have permission
                    int permission = ActivityCompat.checkSelfPermission(this, permissionName);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                            // If don't have permission so prompt the user.
                        requestPermissions(
                                new String[]{permissionName},
                                requestId
                        );
                return false;
                    }
                }
                return true;
            }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, which is reported with a toast
        // instead of closing the screen.
        if (grantResults.length > 0) {
                    switch (requestCode) {
                            case REQUEST_ID_WRITE_PERMISSION:
                                // Refusing storage access closes this screen.
                                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                finish();
                            }
                    case 1:
                                break;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Cancelled!", Toast.LENGTH_SHORT).show();
                }
    }

    @Override
    protected int getLayoutsInstance() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        myDbHandle = MyDbHandle.getInstance(getApplicationContext());
        myCheckNetWork = new CheckNetWork(this);
    }

    // load data from offline file
    public void loadDataFromJson() {
        // Seeding runs only while the table is absent, so the asset is parsed on the first launch
        // and skipped once the database exists.
        if (!myDbHandle.checkTableExists()) {
            // Khởi tạo builder
            GsonBuilder builder = new GsonBuilder();
            // type of the json data
            Type listType = new TypeToken<ResponseQuestions>() {
            }.getType();
            // parse the json string
            String jsonFileString = loadJSONFromAsset("database.txt");
            // If the asset could not be read the string is null and Gson returns null, which the
            // check below turns into no inserts.
            ResponseQuestions responseQuestions = builder.create().fromJson(jsonFileString, listType);
            if (responseQuestions != null) {
                myDbHandle.insertPart1(responseQuestions.data.part1);
                myDbHandle.insertPart2(responseQuestions.data.part2);
                myDbHandle.insertPart3(responseQuestions.data.part3);
                myDbHandle.insertPart4(responseQuestions.data.part4);
                myDbHandle.insertPart5(responseQuestions.data.part5);
                myDbHandle.insertPart6(responseQuestions.data.part6);
                myDbHandle.insertPart7(responseQuestions.data.part7);
                myDbHandle.insertQPart7(responseQuestions.data.qpart7);
            }
        }
    }

    // get file from assets and convert file to string
    public String loadJSONFromAsset(String mFileName) {
        String json = null;
        try {
            InputStream file = getAssets().open(mFileName);
            // The buffer is sized from available() and filled by a single read before decoding the
            // bytes as UTF-8.
            int size = file.available();
            byte[] buffer = new byte[size];
            file.read(buffer);
            file.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returning null lets loadDataFromJson skip the inserts when the asset is missing.
            return null;
        }
        return json;
    }

    public void loadDataFromLocal() {
        IdQuestions = new int[7];
        for (int i = 0; i < IdQuestions.length; i++) {
            // Part numbers start at 1, so IdQuestions[0] gets the last id of part 1 and
            // IdQuestions[6] that of part 7.
            IdQuestions[i] = myDbHandle.getLastIDQuestion(i + 1);
        }
    }

    public void loadDataFromServer() {
        loadDataFromLocal();
        // The ids are always refreshed from the database just before the call, so each request
        // reflects the rows inserted so far; the reply is handled by responseQuestionCallback.
        ServiceHandle.getQuestions(IdQuestions[0], IdQuestions[1], IdQuestions[2], IdQuestions[3], IdQuestions[4], IdQuestions[5], IdQuestions[6], responseQuestionCallback);
    }

    Callback<ResponseQuestions> responseQuestionCallback = new Callback<ResponseQuestions>() {
        @Override
        public void onResponse(Response<ResponseQuestions> response) {
            Log.d("abc", response.raw().request().urlString());
            ResponseQuestions responseQuestions = response.body();
            // Only a parsed body with errorCode 0 is stored; any other body, and any failure,
            // leaves the database untouched.
            if (responseQuestions != null && responseQuestions.errorCode == 0) {
                myDbHandle.insertPart1(responseQuestions.data.part1);
                myDbHandle.insertPart2(responseQuestions.data.part2);
                myDbHandle.insertPart3(responseQuestions.data.part3);
                myDbHandle.insertPart4(responseQuestions.data.part4);
                myDbHandle.insertPart5(responseQuestions.data.part5);
                myDbHandle.insertPart6(responseQuestions.data.part6);
                myDbHandle.insertPart7(responseQuestions.data.part7);
                myDbHandle.insertQPart7(responseQuestions.data.qpart7);
            }
        }

        @Override
        public void onFailure(Throwable t) {

        }
    };

    private void loadFileConfig() {
        SharedPreferences prfs = getSharedPreferences("FILE_CONFIG", MODE_PRIVATE);
        countShowRate = prfs.getInt("KEY_COUNT_DIALOG", 0);
        rateApp = prfs.getBoolean("KEY_RATE", false);
    }

    /**
     * Stores the rated flag and the exit counter together in one asynchronous apply.
     */
    private void saveRateDialog(boolean isRate, int countShowDialog) {
        SharedPreferences preferences = getSharedPreferences("FILE_CONFIG", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_RATE", isRate);
        editor.putInt("KEY_COUNT_DIALOG", countShowDialog);
        editor.apply();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resutRemoveAds(requestCode, resultCode, data);
        // Request code 102 brings back a "timeend" value in the result extras, which is handed to
        // getTimeActivity.
        if (requestCode == 102) {
            long timeend = data.getExtras().getLong("timeend");
            getTimeActivity(timeend);
        }
    }

    @Override
    public void onBackPressed() {
        timeEnd = System.currentTimeMillis();
        // Only exits after more than two minutes (120000 ms) count, and never once the user has
        // rated.
        if ((timeEnd - timeStart) > 2 * 60 * 1000 && !rateApp) {
            // Worked through from a stored count of 0: the first two counted exits save 1 and 2
            // and leave; the third sees 2 % 3 == 2 and shows the dialog instead of leaving. After
            // "later" the count becomes 3, so the prompt returns at 5, 8 and so on.
            if (countShowRate % 3 == 2) {
                showDialogRate();
                return;
            } else
                saveRateDialog(false, ++countShowRate);
        }
        // Reached only when the dialog was not shown; when it is, the dialog's buttons close the
        // screen instead.
        super.onBackPressed();
    }

    private void showDialogRate() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setMessage(R.string.messagerate);

        mMaterialDialog.setPositiveButton(R.string.rate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is kept as it is and the rated flag is saved as true, so the next
                // launch reads it in loadFileConfig and never prompts again.
                saveRateDialog(true, countShowRate);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=vn.lanvetra.toeictest"));
                startActivity(browserIntent);

                mMaterialDialog.dismiss();
                finish();
            }
        });

        mMaterialDialog.setNegativeButton(R.string.later, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving the counter past the multiple of three means the next two counted exits
                // leave without a prompt.
                saveRateDialog(false, ++countShowRate);
                mMaterialDialog.dismiss();
                finish();
            }
        });
        mMaterialDialog.show();
    }
}
