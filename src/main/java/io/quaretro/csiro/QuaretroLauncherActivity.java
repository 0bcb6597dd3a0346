package io.quaretro.csiro;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.database.DBTableNames;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.bookmark.BookMarkFragment;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;

/**
 * Loads the chosen event (the stored event id) before its home opens: the event and its content
 * come from the backend into SQLite through SyncServerData, together with the signed-in user's
 * profile and chats. Then the event data is read into memory and QuaretroActivity opens as the
 * only screen. Offline, an event already stored opens from the database. A failed sync, or no
 * connection and no stored event, shows a message and goes back to the event picker.
 */
public class QuaretroLauncherActivity extends AppCompatActivity implements OnDataSyncComplete {

    private SyncServerData mSyncServerData;
    /**
     * Set once the event opens or the screen leaves. The sync callbacks check it, so the first
     * outcome decides and any later report is ignored.
     */
    private boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quaretro_launcher);

        String eventId = PrefUtil.getString(this, TalteTraApplication.KEYEVENTID);
        // Without a chosen event there is nothing to load, so the picker opens again as the only
        // screen.
        if (eventId.isEmpty()) {
            CommonHelperClass.navigateWithClearTask(this, FirstActivity.class);
            finish();
            return;
        }

        MontserratTextView name = findViewById(R.id.launcher_event_name);
        name.setText(PrefUtil.getString(this, TalteTraApplication.KEYEVENTNAME));
        String logoName = PrefUtil.getString(this, TalteTraApplication.KEYEVENTLOGO);
        if (!logoName.isEmpty()) {
            ImageView logo = findViewById(R.id.launcher_logo);
            Glide.with(this)
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + logoName + "?api_key=" + TalteTraApplication.API_KEY)
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(logo);
        }

        String userId = PrefUtil.getString(this, TalteTraApplication.KEYUSERID);
        // A stored user id replaces the shared one; with none stored, whatever QuaretroApplication
        // already holds is kept.
        if (!userId.isEmpty()) {
            QuaretroApplication.APP_USER_ID = userId;
        }

        // This runs before both paths, so the offline read and the sync's writes find the database
        // and the event table in place.
        prepareDataBase();

        if (!NetworkUtils.isInternetAvailable(this)) {
            if (QuaretroApplication.loadDataFromDB()) {
                openEvent();
            } else {
                leave(R.string.no_internet_msg);
            }
            return;
        }

        // Application context, because the sync object outlives this activity.
        mSyncServerData = SyncServerData.instance(QuaretroApplication.getAppContext());
        mSyncServerData.setOnDataSyncComplete(this);
        mSyncServerData.loadEventData();
        // Profile and chats exist only for a signed-in user. The event data is fetched either way.
        if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
            mSyncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
            mSyncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-sync must not leave the sync reporting to a destroyed activity.
        releaseListener();
        super.onDestroy();
    }

    /**
     * The database is created when missing; an existing one gets the newer columns of the user
     * table.
     */
    private void prepareDataBase() {
        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
            boolean isDBExist = dataBaseHelper.isDataBaseExisted(this);
            boolean isTableExists = DBHelper.getInstance(this).isTableExisted(DBTableNames.EVENT_TAB.tableName());
            // The event table is checked as well as the file. A file without it is treated as
            // missing and created again.
            if (isDBExist && isTableExists) {
                DBAccessHelper.instance(this).addNewColumnsToUserTable(this);
            } else {
                dataBaseHelper.createDataBase();
            }
        } catch (Exception e) {
            // A failure here is only logged. Loading from the database afterwards then fails and
            // leads back to the picker.
            e.printStackTrace();
        }
    }

    @Override
    public void onDataSyncCompleted(Event event) {
        if (mDone) {
            return;
        }
        // The flag is written before the database read, so it stays true even when that read fails
        // just below.
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", true);
        if (event != null) {
            storeEventPreferences(event.getEventConfig());
        }
        // A sync that reports success but leaves nothing readable is handled as a failed sync.
        if (!QuaretroApplication.loadDataFromDB()) {
            onDataSyncFailed();
            return;
        }
        // Bookmarks are reloaded only after a sync; the offline path opens without this step.
        BookMarkFragment.loadBookmarks();
        openEvent();
    }

    @Override
    public void onDataSyncFailed() {
        if (mDone) {
            return;
        }
        leave(R.string.shell_event_load_failed);
    }

    /**
     * The event's settings the picker stores when an event is chosen, for an event reached
     * another way (a link, a login): only those not stored yet are written.
     */
    private void storeEventPreferences(EventConfig config) {
        if (config == null) {
            return;
        }
        putIfEmpty(TalteTraApplication.KEYEVENTLOGO, config.getEventicon());
        putIfEmpty(TalteTraApplication.KEYEVENTMENULOGO, config.getMenulogo());
        putIfEmpty(TalteTraApplication.KEYEVENTTHEME, config.getThemecolor());
        putIfEmpty(TalteTraApplication.KEYEVENTNAME, config.getEventname());
        putIfEmpty(TalteTraApplication.KEYEVENTCODE, config.getEventcode());
        putIfEmpty(TalteTraApplication.KEYCHATINVITES, config.getChatinvites());
        // The theme is read back from preferences, so one stored earlier wins over the config's
        // colour.
        String theme = PrefUtil.getString(this, TalteTraApplication.KEYEVENTTHEME);
        if (!theme.isEmpty()) {
            Const.MATISSE_COLOR = theme;
        }
    }

    private void putIfEmpty(String key, String value) {
        // A null value is skipped, and a value already stored is never overwritten.
        if (PrefUtil.getString(this, key).isEmpty() && value != null) {
            PrefUtil.putString(TalteTraApplication.getAppContext(), key, value);
        }
    }

    /**
     * The schedules and speakers are read in the background while the event's home opens.
     */
    private void openEvent() {
        // The flag is set first, so a callback arriving during navigation is ignored.
        mDone = true;
        releaseListener();
        QuaretroApplication.loadSchedulesInBackground(2);
        QuaretroApplication.loadSpeakersInBackground();
        CommonHelperClass.navigateWithClearTask(this, QuaretroActivity.class);
        // Called after the navigation so the fade applies to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void leave(int messageResId) {
        mDone = true;
        releaseListener();
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show();
        CommonHelperClass.navigateWithClearTask(this, FirstActivity.class);
        finish();
    }

    /**
     * The sync object lives on after this screen, so it must not keep reporting to it.
     */
    private void releaseListener() {
        if (mSyncServerData != null) {
            mSyncServerData.setOnDataSyncComplete(null);
            mSyncServerData = null;
        }
    }
}
