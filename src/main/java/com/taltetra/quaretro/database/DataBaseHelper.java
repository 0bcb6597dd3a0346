/*
 * Manages the app's SQLite database file and the new_message table, which keeps chat messages on
 * the device. On first creation the helper builds the schema through DataBaseCreator, and on a
 * schema version change it drops and rebuilds the tables. The message methods do not use the
 * helper's own connection. They go through openDataBase, which opens one read-write connection
 * when needed and keeps it in the db field. A message is inserted with an id computed on the
 * device, tied later to a chat id by the update methods, and read back per thread in sendon order.
 * Each side hides rows by setting its sender or receiver delete flag to the text "true", while
 * static helpers find or delete the file of an earlier version.
 */
package com.taltetra.quaretro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltetra.quaretro.model.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade on
     * an existing file, which rebuilds the tables. DB_VERSION differs: it changes the file name
     * instead.
     */
    private static final int DATABASE_VERSION = 1;

    private static String DB_FILE_NAME = "quaretro_nordicsmartcities.sqlite";
    private static String DB_PREVIOUS_VERSION  = "";
    private static String DB_VERSION  = "1";
    /**
     * The file name carries the version as a suffix. For example, the file name plus "1" gives
     * "quaretro_nordicsmartcities.sqlite1". Raising DB_VERSION makes a new file name and leaves
     * the earlier file for deleteOldDatabase.
     */
    private static String DB_NAME   = DB_FILE_NAME + DB_VERSION;
    /**
     * Public and static so that deleteOldDatabase and isOldDataBaseExisted, both static, can find
     * the earlier file without an instance. It is the base file name plus the DB_PREVIOUS_VERSION
     * suffix.
     */
    public  static String DB_OLD_NAME   = DB_FILE_NAME + DB_PREVIOUS_VERSION;

    /**
     * Connection cached for every message method, opened by openDataBase and closed by close. It
     * is separate from the connection SQLiteOpenHelper manages for getWritableDatabase, so both
     * can be open at once.
     */
    private SQLiteDatabase db;
    private Context context;

    private static String DATABASE_DATA_PATH = "/data/data/";
    private static String DATABASE_PATH = "/databases/";
    /**
     * Static, but each constructor call sets it, so it holds the folder of the last helper built.
     * openDataBase and createDataBase read it, so a helper must be constructed before either is
     * used.
     */
    private static String DB_PATH;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
        // getDatabasePath gives the full file path, and getParent strips the file name to leave
        // the folder. The trailing slash lets DB_PATH + DB_NAME form the file path by plain
        // concatenation.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework calls this only when getWritableDatabase or getReadableDatabase finds no
        // file named DB_NAME, which is the case createDataBase triggers.
        createTables(db);
    }

    /**
     * Runs each DataBaseCreator statement in turn, then defines new_message inline. The
     * new_message statement has no IF NOT EXISTS, so running this on a database that already has
     * that table throws an SQLiteException at that point, after the earlier statements have run.
     */
    public void createTables(SQLiteDatabase db){
        db.execSQL(DataBaseCreator.instance().getEventConfigTable());
        db.execSQL(DataBaseCreator.instance().getEventTabTable());
        db.execSQL(DataBaseCreator.instance().getBookmarkTable());
        db.execSQL(DataBaseCreator.instance().getExhibitorTable());
        db.execSQL(DataBaseCreator.instance().getExhibitorFileTable());
        db.execSQL(DataBaseCreator.instance().getFeedTable());
        db.execSQL(DataBaseCreator.instance().getInterestTable());
        db.execSQL(DataBaseCreator.instance().getUserInterestsTable());
        db.execSQL(DataBaseCreator.instance().getNewsTable());
        db.execSQL(DataBaseCreator.instance().getNotificationTable());
        db.execSQL(DataBaseCreator.instance().getScheduleTable());
        db.execSQL(DataBaseCreator.instance().getSessionTable());
        db.execSQL(DataBaseCreator.instance().getSessionColorTable());
        db.execSQL(DataBaseCreator.instance().getSessionFileTable());
        db.execSQL(DataBaseCreator.instance().getSpeakerTable());
        db.execSQL(DataBaseCreator.instance().getSpeakerFileTable());
        db.execSQL(DataBaseCreator.instance().getSponsorTable());
        db.execSQL(DataBaseCreator.instance().getSponsorTypeTable());
        db.execSQL(DataBaseCreator.instance().getSponsorFileTable());
        db.execSQL(DataBaseCreator.instance().getNetworkTable());
        db.execSQL(DataBaseCreator.instance().getTrackTable());
        db.execSQL(DataBaseCreator.instance().getSocialLinkTable());
        db.execSQL(DataBaseCreator.instance().getInteractiveMapTable());
        db.execSQL(DataBaseCreator.instance().getLocationMapTable());
        db.execSQL(DataBaseCreator.instance().getInteractiveMapLocationTable());
        db.execSQL(DataBaseCreator.instance().getInteractiveMapLocationExhibitorIdTable());
        db.execSQL(DataBaseCreator.instance().getInteractiveMapLocationSpeakerIdTable());
        db.execSQL(DataBaseCreator.instance().getInteractiveMapLocationSponsorIdTable());
        db.execSQL(DataBaseCreator.instance().getResourceItemTable());
        db.execSQL(DataBaseCreator.instance().getChatByChatThreadIdItemTable());
        db.execSQL(DataBaseCreator.instance().getChaThreadTable());
        db.execSQL(DataBaseCreator.instance().getAboutTable());
        db.execSQL(DataBaseCreator.instance().getSessionSpeakersTable());
        db.execSQL(DataBaseCreator.instance().getContactsTable());
        // The table has no primary key, so nothing in SQL rejects a duplicate messagelocalid;
        // getNewMessageLocalId alone keeps the ids apart. insertNewMessage fills the columns by
        // position, so their order here must match its value list.
        db.execSQL("create table new_message(" +
                "messagelocalid INTEGER, " +
                "chatid INTEGER, " +
                "chatthreadid INTEGER, " +
                "senderid INTEGER, " +
                "receiverid INTEGER, " +
                "chattype text, " +
                "message text, " +
                "senderdeleted text, " +
                "receiverdeleted text, " +
                "sendon text, " +
                "scheduleOn text,"+
                "status text, " +
                "isread INTEGER)");
    }
    /**
     * Discards rows rather than migrating them, whatever oldVersion and newVersion are. Any table
     * onCreate builds that this method does not drop is still present when onCreate runs again
     * below.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.CHATTHREAD.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.CHATBYCHATTHREADIDITEM.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.USER_INTERESTS.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.CONTACTS.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.ABOUT.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.BOOKMARK.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.EVENT_CONFIG.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.EVENT_TAB.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.EXHIBITOR.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.EXHIBITOR_FILE.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.FEED.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.INTERACTIVE_MAP.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.INTERACTIVE_MAP_LOCATION.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.INTEREST.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SESSION_SPEAKERS.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SPEAKER.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SPONSOR.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SPONSOR_TYPE.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.LOCATION_MAP.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.NEWS.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.NOTIFICATION.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.RESOURCE_ITEM.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SCHEDULE.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SESSION_COLOR.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SESSION_FILE.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SOCIAL_LINKS.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SPEAKER_FILE.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.SPONSOR_FILE.tableName());
        db.execSQL("DROP TABLE IF EXISTS " + DBTableNames.TRACK.tableName());
        // new_message is dropped with the other tables, so its rows are cleared on every version
        // change.
        db.execSQL("DROP TABLE IF EXISTS new_message");

        // Create tables again
        onCreate(db);
    }

    /**
     * checkDataBase opens the file directly and checks for the event tab table. If the file is
     * absent or lacks that table, getWritableDatabase lets SQLiteOpenHelper create the file and
     * run onCreate, or run onUpgrade if the stored version differs. Call this before openDataBase,
     * which opens with OPEN_READWRITE and no create flag, so it fails on a missing file.
     */
    public void createDataBase() throws IOException {
        String path = DB_PATH + DB_NAME;
        if (!checkDataBase(path)) {
            // Database is missing or incomplete, let the helper create it
            this.getWritableDatabase();
        }
    }

    /**
     * Scans every row of new_message. On an empty table the loop never runs, maxId stays 0, and
     * the result is 1. The same result comes when getLocalMessages returns null because
     * openDataBase threw.
     */
    public int getNewMessageLocalId(){
        Cursor c = getLocalMessages();
        if(c!=null) {
            // The new local id is the highest stored id plus one. For example, with ids up to 5
            // in new_message the next id is 6. The id follows the highest id stored at the moment
            // of the call, not the row count.
            int maxId = 0;
            while (c.moveToNext()) {
                maxId = Math.max(maxId, c.getInt(c.getColumnIndex("messagelocalid")));
            }
            c.close();
            return (maxId + 1);
        }
        return 1;
    }

    /**
     * Returns a cursor over all new_message rows, or null if openDataBase throws an IOException.
     * The caller must close the cursor.
     */
    private Cursor getLocalMessages(){
        try {
            SQLiteDatabase db = openDataBase();
            return db.rawQuery("select * from new_message", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int insertNewMessage(Message message) throws IOException {
        SQLiteDatabase database = openDataBase();
        // The local id is taken after openDataBase, so the id comes from the same connection
        // that the insert uses.
        int messageLocalId = getNewMessageLocalId();
        // A null message id is stored as chatid 0, which deleteChatThread later removes. Any other
        // id is parsed as an int, so a non-numeric id throws NumberFormatException before anything
        // is written.
        int chatid = (message.getMessageId() == null ? 0 : Integer.parseInt(message.getMessageId()));

        // The numeric values are joined into the SQL text. The six text columns are passed as
        // bound ? parameters, so quotes inside the message text cannot break the statement. The
        // insert names no columns and relies on the column order of the create statement. chattype
        // is written inside double quotes, which SQLite reads as a string literal because no
        // column has that name.
        String query = "insert into new_message values("
                + Integer.toString(messageLocalId) + ", "
                + Integer.toString(chatid) + ", "
                + Integer.toString(message.getChatthreadid()) + ", "
                + Integer.toString(message.getSenderid()) + ", "
                + Integer.toString(message.getReceiverid()) + ", \""
                + Integer.toString(message.getChattype()) + "\", ?, ?, ?, ?, ?, ?, "
                + Integer.toString(message.getIsread()) + ")";

        // String.valueOf turns a null field into the four-letter text "null", not SQL NULL. The
        // read methods then return that text as the field value.
        database.execSQL(query, new Object[]{
                String.valueOf(message.getMessage()),
                String.valueOf(message.getSenderdeleted()),
                String.valueOf(message.getReceiverdelted()),
                String.valueOf(message.getSendon()),
                String.valueOf(message.getScheduleOn()),
                String.valueOf(message.getStatus())});

        // The returned local id is the handle a caller later passes to updateMessage to attach the
        // chat id once it is known.
        return messageLocalId;
    }

    /**
     * Returns true when at least one row has the given chatid. Every matching row is counted, so
     * this also returns true when several rows share that chat id.
     */
    public boolean doesMessageExists(String chatid) throws IOException {
        SQLiteDatabase database = openDataBase();
        String query = "select * from new_message where chatid=?";
        Cursor c = database.rawQuery(query, new String[]{chatid});
        boolean isExists = c.getCount() > 0;
        c.close();
        return isExists;
    }

    /**
     * Returns the thread as the receiver sees it: rows whose receiverdeleted is exactly the text
     * 'false'. Because sendon is a text column, ORDER BY sorts it as text, so the order is
     * chronological only if sendon strings sort that way. If the ordered query throws, the catch
     * runs the same filter without ordering.
     */
    public ArrayList<Message> getLocalMessages(String chatthreadid) throws IOException{
        SQLiteDatabase database = openDataBase();
        ArrayList<Message> messages = new ArrayList<Message>();

        Cursor c = null;
        try{
            String query = "select * from new_message where chatthreadid=? AND receiverdeleted='false' ORDER BY sendon ASC";
            c = database.rawQuery(query, new String[]{chatthreadid});
        }catch (Exception e){
            String query = "select * from new_message where chatthreadid=? AND receiverdeleted='false'";
            c = database.rawQuery(query, new String[]{chatthreadid});
        }

        // Numeric columns are read as strings and passed to Integer.parseInt, so a NULL stored in
        // chatthreadid, senderid, receiverid, chattype or isread throws NumberFormatException.
        // messagelocalid and chatid stay strings on the Message.
        if(c.moveToFirst()){
            while(!c.isAfterLast()){
                Message vo = new Message();
                vo.setMessageLocalId(c.getString(c.getColumnIndex("messagelocalid")));
                vo.setMessageId(c.getString(c.getColumnIndex("chatid")));
                vo.setChatthreadid(Integer.parseInt(c.getString(c.getColumnIndex("chatthreadid"))));
                vo.setSenderid(Integer.parseInt(c.getString(c.getColumnIndex("senderid"))));
                vo.setReceiverid(Integer.parseInt(c.getString(c.getColumnIndex("receiverid"))));
                vo.setChattype(Integer.parseInt(c.getString(c.getColumnIndex("chattype"))));
                vo.setMessage(c.getString(c.getColumnIndex("message")));
                vo.setSenderdeleted(c.getString(c.getColumnIndex("senderdeleted")));
                vo.setReceiverdelted(c.getString(c.getColumnIndex("receiverdeleted")));
                vo.setSendon(c.getString(c.getColumnIndex("sendon")));
                vo.setScheduleOn(c.getString(c.getColumnIndex("scheduleOn")));
                vo.setStatus(c.getString(c.getColumnIndex("status")));
                vo.setIsread(Integer.parseInt(c.getString(c.getColumnIndex("isread"))));
                messages.add(vo);
                c.moveToNext();
            }
        }
        c.close();
        return messages;
    }

    /**
     * Same read as the receiver version, but filtered on senderdeleted. Each side therefore sees
     * the thread minus the rows that side has hidden.
     */
    public ArrayList<Message> getLocalSenderMessages(String chatthreadid) throws IOException{
        SQLiteDatabase database = openDataBase();
        ArrayList<Message> messages = new ArrayList<Message>();

        Cursor c = null;
        try{
            String query = "select * from new_message where chatthreadid=? AND senderdeleted='false' ORDER BY sendon ASC";
            c = database.rawQuery(query, new String[]{chatthreadid});
        }catch (Exception e){
            String query = "select * from new_message where chatthreadid=? AND senderdeleted='false'";
            c = database.rawQuery(query, new String[]{chatthreadid});
        }

        if(c.moveToFirst()){
            while(!c.isAfterLast()){
                Message vo = new Message();
                vo.setMessageLocalId(c.getString(c.getColumnIndex("messagelocalid")));
                vo.setMessageId(c.getString(c.getColumnIndex("chatid")));
                vo.setChatthreadid(Integer.parseInt(c.getString(c.getColumnIndex("chatthreadid"))));
                vo.setSenderid(Integer.parseInt(c.getString(c.getColumnIndex("senderid"))));
                vo.setReceiverid(Integer.parseInt(c.getString(c.getColumnIndex("receiverid"))));
                vo.setChattype(Integer.parseInt(c.getString(c.getColumnIndex("chattype"))));
                vo.setMessage(c.getString(c.getColumnIndex("message")));
                vo.setSenderdeleted(c.getString(c.getColumnIndex("senderdeleted")));
                vo.setReceiverdelted(c.getString(c.getColumnIndex("receiverdeleted")));
                vo.setSendon(c.getString(c.getColumnIndex("sendon")));
                vo.setScheduleOn(c.getString(c.getColumnIndex("scheduleOn")));
                vo.setStatus(c.getString(c.getColumnIndex("status")));
                vo.setIsread(Integer.parseInt(c.getString(c.getColumnIndex("isread"))));
                messages.add(vo);
                c.moveToNext();
            }
        }
        c.close();
        return messages;
    }

    /**
     * Only rows hidden by neither side count. LIMIT 0,1 means offset 0, count 1, so the loop runs
     * at most once: the row with the text-greatest sendon. Returns null when no such row exists.
     */
    public Message getLastMessageByChathreadId(String chatthreadid) throws IOException {
        SQLiteDatabase database = openDataBase();
        String query = "select * from new_message where chatthreadid=? AND senderdeleted='false' AND receiverdeleted='false' ORDER BY sendon DESC LIMIT 0,1";
        Cursor c = database.rawQuery(query, new String[]{chatthreadid});
        Message messageVo=null;
        if(c.moveToFirst()){
            while(!c.isAfterLast()){
                Message vo = new Message();
                vo.setMessageLocalId(c.getString(c.getColumnIndex("messagelocalid")));
                vo.setMessageId(c.getString(c.getColumnIndex("chatid")));
                vo.setChatthreadid(Integer.parseInt(c.getString(c.getColumnIndex("chatthreadid"))));
                vo.setSenderid(Integer.parseInt(c.getString(c.getColumnIndex("senderid"))));
                vo.setReceiverid(Integer.parseInt(c.getString(c.getColumnIndex("receiverid"))));
                vo.setChattype(Integer.parseInt(c.getString(c.getColumnIndex("chattype"))));
                vo.setMessage(c.getString(c.getColumnIndex("message")));
                vo.setSenderdeleted(c.getString(c.getColumnIndex("senderdeleted")));
                vo.setReceiverdelted(c.getString(c.getColumnIndex("receiverdeleted")));
                vo.setSendon(c.getString(c.getColumnIndex("sendon")));
                vo.setScheduleOn(c.getString(c.getColumnIndex("scheduleOn")));
                vo.setStatus(c.getString(c.getColumnIndex("status")));
                vo.setIsread(Integer.parseInt(c.getString(c.getColumnIndex("isread"))));
                messageVo = vo;
                c.moveToNext();
            }
        }
        c.close();
        return messageVo;
    }

    /**
     * Attaches a chat id to the row inserted under messagelocalid. The int is joined into the SQL
     * and chatid is bound. If no row matches, nothing changes and no error is raised.
     */
    public void updateMessage(String chatid, int messagelocalid) throws IOException  {
        SQLiteDatabase db = openDataBase();
        String query = "update new_message set chatid=? where messagelocalid="+String.valueOf(messagelocalid);
        db.execSQL(query, new Object[]{chatid});
    }
    /**
     * Like the two-argument form, but also replaces the message text. A null message is stored as
     * the text "null".
     */
    public void updateMessage(String chatid, int messagelocalid,String message) throws IOException  {
        SQLiteDatabase db = openDataBase();
        String query = "update new_message set chatid=?, message = ? where messagelocalid="+String.valueOf(messagelocalid);
        db.execSQL(query, new Object[]{chatid, String.valueOf(message)});
    }
    /**
     * Sets the chat id and status of one local row together, so a status change can arrive with
     * the chat id.
     */
    public void updateMessageStatus1(String chatid, int messagelocalid,String status) throws IOException  {
        SQLiteDatabase db = openDataBase();
        String query = "update new_message set chatid=?, status = ? where messagelocalid="+String.valueOf(messagelocalid);
        db.execSQL(query, new Object[]{chatid, String.valueOf(status)});
    }
    /**
     * Sets the chat id and scheduleOn of one local row in a single statement.
     */
    public void updateMessage2(String chatid, int messagelocalid,String scheduleOn) throws IOException  {
        SQLiteDatabase db = openDataBase();
        String query = "update new_message set chatid=?, scheduleOn = ? where messagelocalid="+String.valueOf(messagelocalid);
        db.execSQL(query, new Object[]{chatid, String.valueOf(scheduleOn)});
    }

    /**
     * Runs the same statement as the three-argument updateMessage.
     */
    public void updateMessage1(String chatid, int messagelocalid,String message) throws IOException  {
        SQLiteDatabase db = openDataBase();
        String query = "update new_message set chatid=?, message = ? where messagelocalid="+String.valueOf(messagelocalid);
        db.execSQL(query, new Object[]{chatid, String.valueOf(message)});
    }

    /**
     * Marks every row of the thread as read, sent and received alike, so getUnreadCount for this
     * thread returns 0 afterwards.
     */
    public void markMessagesAsRead(String chatthreadid) throws IOException{
        SQLiteDatabase db = openDataBase();
        String query = "update new_message set isread=1 where chatthreadid=?";
        db.execSQL(query, new Object[]{chatthreadid});
    }

    /**
     * Hides rather than deletes: the row stays, and only the read method for that side skips it.
     * userType is compared with "sender" ignoring case, and any other value, including "receiver",
     * sets receiverdeleted. A null userType throws NullPointerException.
     */
    public void deleteChatByUser(String chatid, String userType) throws IOException{
        SQLiteDatabase db = openDataBase();
        String query = "";
        if(userType.equalsIgnoreCase("sender")) {
            query = "update new_message set senderdeleted=\"true\" where chatid=?";
        }else{
            query = "update new_message set receiverdeleted=\"true\" where chatid=?";
        }
        db.execSQL(query, new Object[]{chatid});
    }

    public void updateMessageStatus(String chatid, String senderdeleted, String receiverdeleted) throws IOException{
        SQLiteDatabase database = openDataBase();
        // Each flag is normalised: "1" or "true" in any case becomes "true", and anything else
        // becomes "false". For example, senderdeleted "1" and receiverdeleted "0" store "true" and
        // "false". Only these two literals are written into the SQL; chatid is bound.
        String query = "update new_message set senderdeleted=\""+ (senderdeleted.equalsIgnoreCase("1") || senderdeleted.equalsIgnoreCase("true") ? "true" : "false") +"\", receiverdeleted=\""+(receiverdeleted.equalsIgnoreCase("1") || receiverdeleted.equalsIgnoreCase("true") ? "true" : "false")+"\" where chatid=?";
        database.execSQL(query, new Object[]{chatid});
    }
    /**
     * Sets status on every row carrying this chat id, unlike updateMessageStatus1, which selects
     * by local id.
     */
    public void updateMessageStatusForCheck(String chatid, String status) throws IOException{
        SQLiteDatabase database = openDataBase();
        String query = "update new_message set status=? where chatid=?";
        database.execSQL(query, new Object[]{String.valueOf(status), chatid});
    }

    /**
     * Physically removes only the rows of the thread whose chatid is still 0 or -1. Rows with
     * another chat id stay and must be hidden through the delete flags. An IOException is printed
     * and swallowed.
     */
    public void deleteChatThread(String chatthreadid){
        try {
            SQLiteDatabase database = openDataBase();
            String query = "delete from new_message where chatthreadid=? and chatid=0";
            database.execSQL(query, new Object[]{chatthreadid});
            query = "delete from new_message where chatthreadid=? and chatid=-1";
            database.execSQL(query, new Object[]{chatthreadid});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the thread's rows with isread 0, whichever side sent them. Returns 0 if openDataBase
     * throws.
     */
    public int getUnreadCount(String chatthreadid){
        try {
            SQLiteDatabase database = openDataBase();
            String query = "select * from new_message where chatthreadid=? and isread=0";
            Cursor c = database.rawQuery(query, new String[]{chatthreadid});
            return c.getCount();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same count across all threads, for a total unread figure.
     */
    public int getUnreadCount(){
        try {
            SQLiteDatabase database = openDataBase();
            String query = "select * from new_message where isread=0";
            Cursor c = database.rawQuery(query, null);
            return c.getCount();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Hides every row of the thread for the sender side in one statement, without changing
     * receiverdeleted.
     */
    public void setSenderDeleted(String chatthreadid) throws IOException {
        SQLiteDatabase database = openDataBase();
        String query = "update new_message set senderdeleted=\"true\" where chatthreadid=?";
        database.execSQL(query, new Object[]{chatthreadid});
    }

    /**
     * Hides every row of the thread for the receiver side, without changing senderdeleted.
     */
    public void setReceiverDeleted(String chatthreadid) throws IOException {
        SQLiteDatabase database = openDataBase();
        String query = "update new_message set receiverdeleted=\"true\" where chatthreadid=?";
        database.execSQL(query, new Object[]{chatthreadid});
    }

    /**
     * Check if the database is already created
     *
     * @param path full path of the database file
     * @return true if database is created. false otherwise
     * */
    private boolean checkDataBase(String path) {
        SQLiteDatabase checkDataBase = null;
        try {
            // The open has no create flag, so a missing file throws. The exception is caught,
            // checkDataBase stays null, and the method returns false.
            checkDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
            // isTableExisted runs on the cached connection through openDataBase, not on
            // checkDataBase. A file that opens but lacks the event tab table is treated as not
            // created.
            if(!isTableExisted(DBTableNames.EVENT_TAB.tableName())) {
                checkDataBase = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (checkDataBase != null) {
            checkDataBase.close();
            return true;
        }
        return false;
    }

    /**
     * Delete the current database
     */
    public void deleteDatabase() {
        // Context.deleteDatabase removes the file named DB_NAME in the app's database folder along
        // with its journal files.
        context.deleteDatabase(DB_NAME);
    }

    /**
     * Delete old database
     */
    public static void deleteOldDatabase(Context mContext) {
        // The delete result is ignored, and any exception is printed and swallowed, so the caller
        // cannot tell whether the file is gone. Only the main file is removed.
        try {
            // The folder is the app's database folder, the same one DB_PATH names.
            File dbf = mContext.getDatabasePath(DB_NAME).getParentFile();
            File file = new File(dbf.getAbsolutePath(), DB_OLD_NAME);
            if (file.exists()) file.delete();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Checks the same path deleteOldDatabase deletes, so callers can test before removing the
     * earlier file.
     */
    public static boolean isOldDataBaseExisted(Context mContext) {
        File dbf = mContext.getDatabasePath(DB_NAME).getParentFile();
        File file = new File(dbf.getAbsolutePath(), DB_OLD_NAME);
        return file.exists();
    }

    /**
     * Check if the database is already created
     *
     * @return true if database is created. false otherwise
     * */
    public boolean isDataBaseExisted(Context mContext) {
        // Only checks that the file exists. It says nothing about its tables; checkDataBase
        // performs the table check.
        File dbf = mContext.getDatabasePath(DB_NAME).getParentFile();
        File file = new File(dbf.getAbsolutePath(), DB_NAME);
        return file.exists();
    }

    /**
     * Check if the database file holding the tables exists
     *
     * @return true if the database file exists. false otherwise
     * */
    public boolean isTablesExisted(Context mContext) {

        // Performs the same file check as isDataBaseExisted. Despite its name, it does not inspect
        // the tables.
        File dbf = mContext.getDatabasePath(DB_NAME).getParentFile();
        File file = new File(dbf.getAbsolutePath(), DB_NAME);
        return file.exists();

    }

    /**
     * Copy database to readable directory(path)
     * */
    public void copyDataBase(String path) throws IOException {
        //Open your local db as the input stream
        File fileOld = context.getDatabasePath(DB_NAME);
        // Writes a copy named DB_NAME inside the given folder. createNewFile throws IOException if
        // that folder does not exist.
        File file = new File(path, DB_NAME);
        if (!file.exists()) file.createNewFile();

        InputStream myInput = new FileInputStream(fileOld);

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(file);

        //Transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the input, which ends the loop. The file is copied in
        // chunks of up to 1024 bytes, so files of any size work.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        // The output is flushed and closed before the input. An exception thrown during the copy
        // skips both closes.
        myOutput.close();
        myInput.close();

    }

    /**
     * Reuses the cached connection until it is closed, then opens a new one. The file must already
     * exist at DB_PATH + DB_NAME, so createDataBase or getWritableDatabase must have run first.
     */
    public SQLiteDatabase openDataBase() throws IOException {
        String path = DB_PATH + DB_NAME;
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
        }
        return db;
    }

    /**
     * Closes the cached connection first, then lets SQLiteOpenHelper close its own. Both must be
     * closed because they are separate connections.
     */
    @Override
    public synchronized void close() {

        if(db != null && db.isOpen())
            db.close();

        super.close();

    }

    /**
     * Looks up the exact table name in sqlite_master, with the name bound as a parameter. Any
     * exception, including a failed open, yields false. A side effect is that the cached
     * connection stays open afterwards.
     */
    public boolean isTableExisted(String tableName) {
        try {
            openDataBase();
            String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
            Cursor cursor = db.rawQuery(query, new String[]{tableName});

            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                cursor.close();
                return (count > 0) ;
            }

            cursor.close();

        } catch (Exception e) {}

        return false;
    }
}
