/*
 * Stores and reads trade records in the trade_time_line SQLite table through one shared instance
 * that opens a writable database when created and keeps it until close(). Rows are mapped to and
 * from MerchantInfo and TradeRecord by fixed column-to-field pairs, largely the same pairs on read
 * and on write, so objects read here can be written back. The unsettle column holds a numeric
 * state (0 to 4). updateTrade, refundTrade and cancelTrade first read it through
 * queryUnsettleState and then move it to a new value, while record_del and record_refund flag rows
 * that the page, daily-total and summary queries filter on. Query methods catch and log exceptions
 * and return empty or default results; the update, insert and delete calls have no catch of their
 * own.
 */
package cyrabex.qmm.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import cyrabex.qmm.object.Account;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.KeyValuePair;
import cyrabex.qmm.object.MerchantInfo;
import cyrabex.qmm.object.TradeRecord;
import cyrabex.qmm.util.Logger;

/**
 * Callers reach the single instance through getInstance, since the constructor is private.
 */
public final class TradeDatabase extends DatabaseBase {

    /**
     * Shared instance, created lazily by getInstance and reset to null by close() so the next call
     * opens the database again.
     */
    private static TradeDatabase instance;
    /**
     * Helper built with this object and the application context; its writable database is cached
     * in db, and every method below runs against that handle.
     */
    private DatabaseOpenHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * The database is opened at construction, so the first getInstance call pays the cost of
     * opening it.
     */
    private TradeDatabase(){
        this.dbHelper=new DatabaseOpenHelper(this,BaseApplication.context);
        this.db = dbHelper.getWritableDatabase();
    }

  /**
   * Returns the shared instance, building it on the first call and again after close() has cleared
   * it.
   */
  public static TradeDatabase getInstance(){
      if(null==instance){
          instance = new TradeDatabase();
      }
      return instance;
  }

/*
* 结帐单查询一个子项
* */
    public MerchantInfo queryTrade(String amount, String trade_time, String type ) {
        MerchantInfo merchantinfo = null;
        Cursor cursor = null;
        try{
            String sql = "select _id,amount,trade_time ,type ," +
                    "syssn,udid,unsettle,profit,comment,mark,record_id,openid " +
                    "from trade_time_line where openid = ? and syssn = ? and amount = ? ";
            // Bind order follows the WHERE clause: type fills openid, trade_time fills syssn and
            // amount fills amount, so the argument named type carries the account's openid.
            cursor = this.db.rawQuery(sql, new String[] {type,trade_time,amount});
            Logger.log("query trade Record sql: " + sql);
            while (cursor.moveToNext()) {
                merchantinfo = new MerchantInfo();
                String do_type = cursor.getString(cursor.getColumnIndex("type"));
                String c_email = cursor.getString(cursor.getColumnIndex("profit"));
                String c_token = cursor.getString(cursor.getColumnIndex("comment"));
                String c_name = cursor.getString(cursor.getColumnIndex("mark"));
                String c_return_url = cursor.getString(cursor.getColumnIndex("record_id"));
                String server_order_no = cursor.getString(cursor.getColumnIndex("udid"));
                int c_status = cursor.getInt(cursor.getColumnIndex("unsettle"));
                String c_created_date = cursor.getString(cursor.getColumnIndex("trade_time"));
                String batch_id = cursor.getString(cursor.getColumnIndex("_id"));

                // The arguments, not the columns, fill Address and TerminalId; the WHERE clause
                // has already matched them against the row.
                merchantinfo.setAddress(amount);
                merchantinfo.setCardNo(batch_id);
                merchantinfo.setRemark(c_name);
                merchantinfo.setEmail(c_email);
                merchantinfo.setTerminalId(type); //openid
                merchantinfo.setOperatorId(c_return_url);
                merchantinfo.setMerchantId(server_order_no);
                // BankAccount holds the syssn value and is set only for a non-empty argument.
                if (trade_time != null && !trade_time.equals("")) {
                    merchantinfo.setBankAccount(trade_time);
                }
                merchantinfo.setMerchantName(c_token);
                merchantinfo.setPhone(do_type);
                merchantinfo.setBankCode(c_created_date);
                // Type and Status both receive the unsettle state; the state-changing methods
                // reread it from the table rather than using these fields.
                merchantinfo.setType(c_status);
                merchantinfo.setStatus(c_status);
            }
        }catch(Exception e){
            Logger.logError(e);
        }finally{
            if(cursor!=null){cursor.close();}
        }

        return merchantinfo;
    }
    /*
    * 分页查询结帐单列表，按日期分组
    * */
    public HashMap queryTradesPage(String lastDate, int pageIndex,int pageSize,boolean isIncome) {

        HashMap<String, ArrayList<TradeRecord>> result=new HashMap<String, ArrayList<TradeRecord>>();
        Cursor cursor=null;
        String sql = "select _id,amount,trade_time ,type ," +
                "record_refund ," +
                "syssn,udid,unsettle,profit," +
                "comment,record_bq,record_del,mark,record_id,openid " +
                "from trade_time_line where openid = ? and record_del <> '1' " +
                "and ";
        // isIncome selects rows whose type is not '9'; otherwise only type '9' rows are returned.
        if(isIncome){
            sql = sql +   "type <> '9' " +
                          " order by trade_time DESC limit ?,?  ";
        }else{
            sql = sql +    "type = '9' " +

                    " order by trade_time DESC limit ?,?  ";
        }
        try{
            // lastDate is bound to openid. The offset is pageIndex*pageSize, so pageIndex 2 with
            // pageSize 20 skips 40 rows and returns rows 41 to 60; the first page is pageIndex 0.
            cursor = this.db.rawQuery(sql, new String[] {lastDate,"" + pageIndex*pageSize,pageSize + "" });
            Logger.log("query trade Record sql: " + sql);
            while (cursor.moveToNext()) {

                String c_amount = cursor.getString(cursor.getColumnIndex("amount"));
                String t_time = cursor.getString(cursor.getColumnIndex("trade_time"));
                // The grouping key is the first 10 characters of trade_time; a null value, or one
                // of 10 characters or fewer, falls under the empty-string key.
                String date = t_time!=null && t_time.length()>10?t_time.substring(0, 10):"";

                String t_type = cursor.getString(cursor.getColumnIndex("type"));
                String order_no = cursor.getString(cursor.getColumnIndex("syssn"));
                String t_profit = cursor.getString(cursor.getColumnIndex("profit"));
                String comment  = cursor.getString(cursor.getColumnIndex("comment"));
                String t_mark = cursor.getString(cursor.getColumnIndex("mark"));
                String t_id = cursor.getString(cursor.getColumnIndex("record_id"));
                int t_unsettle = cursor.getInt(cursor.getColumnIndex("unsettle"));
                String do_oper =  cursor.getString(cursor.getColumnIndex("openid"));
                String _id = cursor.getString(cursor.getColumnIndex("_id"));
                String comment_refund = cursor.getString(cursor.getColumnIndex("record_refund"));
                String comment_bq = cursor.getString(cursor.getColumnIndex("record_bq"));
                TradeRecord record=new TradeRecord();

                // Columns map to the same TradeRecord fields that toContentValues writes back
                // (record_id in Amount, amount in BatchNo, trade_time in CardNo, record_refund in
                // Remark, record_bq in Message); OrderNo, Currency and MerchantName are left
                // empty.
                record.setTradeType(_id);
                record.setResultCode(t_unsettle);
                record.setBatchNo(c_amount);
                record.setOrderNo("");
                record.setCardNo(t_time);
                record.setAmount(t_id);
                record.setReferenceNo(t_mark);
                record.setCurrency("");
                record.setDate(t_profit);
                record.setMerchantName("");
                record.setTerminalNo(t_type);
                record.setCardType(order_no);
                record.setMerchantNo(do_oper);
                record.setStatus(comment);
                record.setRemark(comment_refund);
                record.setMessage(comment_bq);

                // The day's list is created the first time a date is seen, then records are
                // appended in query order.
                ArrayList<TradeRecord> list=result.get(date);
                if(list==null){
                    list=new ArrayList<TradeRecord>();
                    result.put(date, list);
                }
                Logger.log(date);
                list.add(record);

            }

        }catch(Exception e){
            Logger.logError(e);
           }finally{
            if(cursor!=null){cursor.close();}
        }

        return result;
    }
    /**
     * Counts and sums amount over one account's non-deleted rows on one day, for income (type not
     * 9) or expenditure (type 9) as isIncome picks. The count goes into the key and the sum into
     * the value, both as strings.
     */
    public KeyValuePair queryDailyTotal(String time,String openid,boolean isIncome){
        String sql = "select count(*) as count ," +
                "sum(amount) amt " +
                " from trade_time_line  where record_del <> '1' and openid = ? ";
        if(isIncome){
            sql = sql + " and type <> 9 ";
        }else{
            sql = sql + " and type = 9 ";

        }
        // SQLite's substr with start 0 yields one character fewer than the length given, so this
        // compares the first 10 characters, the same prefix queryTradesPage groups by; time must
        // equal that prefix exactly.
        sql = sql + " and substr(trade_time,0,11) = ? ";
        KeyValuePair result = new KeyValuePair();
        Cursor cursor=null;
        try{
            cursor=this.db.rawQuery(sql, new String[]{openid,time});
            Logger.log("query trade Record sql: "+sql);
            // An aggregate without GROUP BY returns one row even when nothing matches: count is 0
            // and sum is NULL, which getString reads as null.
            if(cursor.moveToNext()){
                String count = cursor.getString(cursor.getColumnIndex("count"));
                String amt = cursor.getString(cursor.getColumnIndex("amt"));
                result.setKey(count);
                result.setValue(amt);
            }
            // A missing sum becomes "0", so a day without trades reports key "0" and value "0".
            if(result.getValue()==null||result.getValue().equals("")||result.equals("null")){
                result.setValue("0");
            }
            if(result.getKey()==null||result.getKey().equals("")||result.getKey().equals("null")){
                result.setKey("0");
            }

        }catch(Exception e){

            Logger.logError(e);
        }finally{
            if(cursor!=null){cursor.close();}
        }
        return result;
    }

    /**
     * Clears the soft-delete flag and resets unsettle to 0 for one row by _id, with the same
     * effect as restoreTradeById.
     */
    public void restoreTrade(String trade_id) {
        ContentValues values = new ContentValues();
        values.put("unsettle", 0);
        values.put("record_del" , "0" );
        this.db.update("trade_time_line", values, "_id = ? ", new String[]{trade_id});
        Logger.log("update single sql : " + trade_id);

    }
    /**
     * Works like restoreTrade and also writes the given record_id onto the row.
     */
    public void restoreTradeWithRecordId(String trade_id,String record_id) {
        ContentValues values = new ContentValues();
        values.put("unsettle", 0);
        values.put("record_id" , record_id);
        values.put("record_del" , "0");
        this.db.update("trade_time_line", values, "_id = ? ", new String[]{trade_id});
        Logger.log("update single sql : " + trade_id);

    }
    /**
     * Inserts incoming records in one transaction, skipping any whose record_id (held in
     * TradeRecord.getAmount) matches a local row still pending with unsettle above 0, so a pending
     * row is not joined by a second row with the same record_id. Returns true only when the
     * transaction was started here and committed; it returns false when the database is closed, a
     * transaction is already open, or an insert throws.
     */
    public boolean syncTrades(ArrayList<TradeRecord> list) {
        // Pending ids are collected from every account, not only the selected one.
        ArrayList<String> unsettledList = queryUnsettledRecordIds();
        ArrayList<TradeRecord> singleList = new ArrayList<TradeRecord>();
        for(String s : unsettledList){
            for(int i = 0 ; i < list.size() ; i ++){
                TradeRecord record = list.get(i);
                if(record.getAmount().equals(s)){
                    singleList.add(record);
                }
            }

        }
        // Matches are removed from the caller's own list, so the caller sees it shortened
        // afterwards; List.remove(Object) drops the first element equal to each match.
        for(TradeRecord record : singleList){
            list.remove(record);
        }


        ArrayList<ContentValues> cvList = toContentValues(list);
        try {
            if (this.db != null && this.db.isOpen()) {
                if (!this.db.inTransaction()) {
                    this.db.beginTransaction();
                    // Inserts run from the last element to the first, so later list elements are
                    // written before earlier ones.
                    for (int i = cvList.size() - 1; i >= 0; i--) {
                        this.db.insert("trade_time_line", null, cvList.get(i));
                        Logger.log("insert " + cvList.get(i).toString());
                    }
                    // Marking success lets the endTransaction call in finally commit every insert;
                    // an exception skips this line, and endTransaction then rolls all inserts
                    // back.
                    this.db.setTransactionSuccessful();
                    return true;
                }
            }

        } catch (Exception e) {
            Logger.log(e.getMessage().toString());
            Logger.logError(e);
            return false;
        } finally {
            if (this.db != null && this.db.isOpen()) {
                this.db.endTransaction();
            }
        }
        // Reached when the database is closed or a transaction was already open; nothing was
        // inserted.
        return false;

    }

    /**
     * Reports whether a row exists whose 11 listed columns all equal the card's values. It uses
     * the insertTrade field pairs plus udid from MerchantId, record_id from OperatorId and
     * record_refund from Token. SQL '=' never matches NULL, and Android's rawQuery throws on a
     * null bind argument, which is caught here and reported as false.
     */
    public boolean hasTrade(MerchantInfo card) {

        String sql = "select _id from trade_time_line where amount = ? " +
                " and  trade_time = ? " +
                " and type = ? " +
                " and syssn = ? " +
                " and udid = ? " +
                " and mark = ? " +
                " and profit = ? " +
                " and comment = ? " +
                " and openid = ? " +
                " and record_id = ? " +
                " and record_refund = ? ";

        String args[]=new String[]{card.getAddress(),
                                   card.getBankCode(),
                                   card.getPhone(),
                                   card.getBankAccount(),
                                   card.getMerchantId(),
                                   card.getRemark(),
                                   card.getEmail(),
                                   card.getMerchantName(),
                                   card.getTerminalId(),
                                   card.getOperatorId(),
                                   card.getToken()
        };

        Cursor cursor=null;
        try{
            cursor=this.db.rawQuery(sql, args);
            Logger.log("query trade Record sql: "+sql);
            if (cursor.moveToNext()) {
                return true;
            }
        }catch(Exception e){

            Logger.logError(e);
        }finally{
            if(cursor!=null){cursor.close();}
        }

        return false;
    }

    /**
     * Writes a new row from the card, taking udid from the device id rather than the card,
     * starting record_refund and record_del at "0", and setting no record_id. Returns the highest
     * _id in the table after the insert as a string, or "" if that lookup fails.
     */
    public String insertTrade(MerchantInfo card) {

        ContentValues values = new ContentValues();
        values.put("amount", card.getAddress());
        values.put("trade_time", card.getBankCode());  //消费时间
        values.put("type", card.getPhone());
        values.put("syssn", card.getBankAccount());
        values.put("udid", BaseApplication.dataEngine.getDeviceId());
        values.put("unsettle",card.getStatus());
        values.put("comment",card.getMerchantName());
        values.put("mark",card.getRemark());
        values.put("openid" , card.getTerminalId());
        values.put("profit",card.getEmail());
        values.put("record_refund","0");
        values.put("record_del","0");
        values.put("record_bq",card.getCardHolderName() == null ? "" : card.getCardHolderName());

        // Labels are cached before the insert runs, so they stay cached even when the insert does
        // not add a row.
        cacheRecordBq(card);
        this.db.insert("trade_time_line", null, values);

        return queryLastRecordId();
    }

    //将以全角逗号分隔的record_bq逐个缓存到应用中
    private static void cacheRecordBq(MerchantInfo card){
        if(card==null||card.getCardHolderName()==null||card.getCardHolderName().equals("")){
            return;
        }
        // Java's split drops trailing empty pieces but keeps inner ones, so "a，，b，" gives "a", ""
        // and "b", and the loop adds only "a" and "b".
        String bqsList[]=card.getCardHolderName().split("，");
        for(int i = 0 ; i < bqsList.length ; i++){
            if(!bqsList[i].equals("")&&!bqsList[i].equals("，")){
                BaseApplication.dataEngine.addLabel(bqsList[i]);
            }
        }
    }
    /**
     * Permanently deletes the selected account's rows whose unsettle is 0, leaving pending rows
     * (unsettle above 0) in place.
     */
    public void deleteOpenidSettledTrades() {
        this.db.delete("trade_time_line", "openid = ?  and unsettle = ? ", new String[]{ BaseApplication.getSelectedAccount(), "0" });
    }

    /**
     * Same update as restoreTrade: unsettle 0 and record_del "0" for the row with this _id.
     */
    public void restoreTradeById(String _id) {
        ContentValues values = new ContentValues();
        values.put("unsettle", 0);
        values.put("record_del" , "0" );
        this.db.update("trade_time_line", values, "_id = ? ", new String[]{ _id });
        Logger.log("update single sql : " + _id );

    }

    /**
     * Rewrites the row whose _id equals the card's CardNo and moves its unsettle state. States 0
     * and 2 become 2, 1 stays 1, and 4 stays 4 while also setting record_refund to 1. Any other
     * state, such as 3, is left unchanged. Returns the resulting state.
     */
    public int updateTrade(MerchantInfo card) {
        int state = queryUnsettleState(card);
        ContentValues values = new ContentValues();
        values.put("amount", card.getAddress());
        values.put("trade_time", card.getBankCode());  //消费时间
        values.put("type", card.getPhone());
        values.put("syssn", card.getBankAccount());
        // udid comes from the card here, whereas insertTrade uses the device id;
        // queryUnsettledTrades puts the device id into MerchantId, so rows read there get the
        // device id written back.
        values.put("udid", card.getMerchantId());
        values.put("comment",card.getMerchantName());
        values.put("mark",card.getRemark());
        values.put("openid" , card.getTerminalId());
        values.put("profit",card.getEmail());
        values.put("record_bq",card.getCardHolderName() == null ? "" : card.getCardHolderName());

        cacheRecordBq(card);

        //根据当前unsettle状态决定更新后的状态
        switch (state) {

            case 0:
                values.put("unsettle", 2);
                state = 2;
                break;
            case 1:
                values.put("unsettle", 1);
                state = 1;
                break;
            case 2:
                values.put("unsettle", 2);
                state = 2;
                break;
            case 4:
                values.put("unsettle", 4);
                values.put("record_refund","1");
                state = 4;
                break;
            // For other states (for example 3), no unsettle value is put, so the update keeps the
            // stored state and the method returns it.
            default:
                break;
        }

        // If no row has this _id, the update changes nothing, yet the method still returns 2,
        // because the missing row was read as state 0.
        this.db.update("trade_time_line", values, "_id = ? ", new String[]{ card.getCardNo()});
        return state;

    }

    /**
     * Closes the helper's database and clears the shared instance; this object's db handle is
     * closed afterwards, so callers must fetch a new instance through getInstance.
     */
    public void close() {
        dbHelper.close();
        instance = null;
    }

    /**
     * Soft-deletes a row: record_del "1" hides it from queryTradesPage, queryDailyTotal and
     * queryTodaySummary, and unsettle 0 removes it from the pending lists.
     */
    public void markTradeDeleted(String trade_id) {

        ContentValues values = new ContentValues();
        values.put("unsettle", 0);
        values.put("record_del", "1");
        this.db.update("trade_time_line", values, "_id = ? ", new String[]{ trade_id });
        Logger.log("update single sql : " + trade_id );

    }
    /**
     * Flags a row as refunded and sets its unsettle state. State 1 stays 1 and returns 1, while
     * states 0, 2 and 4 become 4 and return 4. Any other state is also set to 4 but the old value
     * is returned, so a stored 3 is written as 4 and 3 is returned.
     */
    public int refundTrade(MerchantInfo card){
        int result=4;
        int state=queryUnsettleState(card);
        ContentValues values = new ContentValues();
        switch(state){

            case 0:
                result=4;
                values.put("unsettle", 4);
                break;
            case 1:
                values.put("unsettle", 1);
                result=1;
                break;
            case 2:
                values.put("unsettle", 4);
                break;
            case 4:
                result=4;
                values.put("unsettle", 4);
                break;
            default:
                values.put("unsettle", 4);
                result=state;
        }
        // record_refund is written for every state, which removes the row from queryTodaySummary's
        // totals.
        values.put("record_refund","1");
        this.db.update("trade_time_line", values, "_id = ? ", new String[]{card.getCardNo()});
        return result;
    }

    /**
     * Collects the record_id of every pending row (unsettle above 0) across all accounts, for
     * syncTrades; an error yields a partial or empty list.
     */
    private ArrayList<String> queryUnsettledRecordIds() {
        ArrayList<String> unsettledList = new ArrayList<String>();
        String sql = "select record_id from trade_time_line where unsettle > 0" ;
        Cursor cursor = null ;
        try {
            cursor = this.db.rawQuery(sql, null);
            Logger.log("query trade Record sql: " + sql);
            while (cursor.moveToNext()) {

                String record_id = cursor.getString(cursor.getColumnIndex("record_id"));
                unsettledList.add(record_id);
            }

        } catch (Exception e) {
            Logger.logError(e);
        }finally {
            if(cursor!=null){cursor.close();}
        }
        return unsettledList;
    }
    /**
     * Lists the selected account's pending rows (unsettle above 0) in _id order, mapped onto
     * MerchantInfo with the pairs insertTrade and updateTrade read. Each item can therefore be
     * passed back to updateTrade, refundTrade or cancelTrade, which locate the row through CardNo.
     */
    public ArrayList<MerchantInfo> queryUnsettledTrades() {
        ArrayList<MerchantInfo> unsettledList = new ArrayList<MerchantInfo>();
        String sql = "select _id,amount,trade_time ,type ," +
                "syssn,udid,unsettle,profit,comment,mark,record_id,openid,unsettle " +
                "from trade_time_line where unsettle > ?  and openid = ? order by _id";
        Cursor cursor=null;
        try{
            cursor=this.db.rawQuery(sql, new String[]{"0",BaseApplication.getSelectedAccount()});
            Logger.log("query trade Record sql: "+sql);
            while(cursor.moveToNext()){

                String c_amount = cursor.getString(cursor.getColumnIndex("amount"));
                String t_time = cursor.getString(cursor.getColumnIndex("trade_time"));
                MerchantInfo merchantinfo=new MerchantInfo();
                String do_type = cursor.getString(cursor.getColumnIndex("type"));
                String c_email = cursor.getString(cursor.getColumnIndex("syssn"));
                String c_token = cursor.getString(cursor.getColumnIndex("profit"));
                String c_name  = cursor.getString(cursor.getColumnIndex("comment"));
                String c_return_url = cursor.getString(cursor.getColumnIndex("mark"));
                String openid = cursor.getString(cursor.getColumnIndex("openid"));
                String record_id = cursor.getString(cursor.getColumnIndex("record_id"));
                int c_status = cursor.getInt(cursor.getColumnIndex("unsettle"));
                String batch_id = cursor.getString(cursor.getColumnIndex("_id"));

                merchantinfo.setAddress(c_amount);
                merchantinfo.setCardNo(batch_id);
                merchantinfo.setRemark(c_return_url);
                merchantinfo.setEmail(c_token);
                merchantinfo.setTerminalId(openid); //openid
                merchantinfo.setOperatorId(record_id);
                // MerchantId receives the current device id, not the row's udid column.
                merchantinfo.setMerchantId(BaseApplication.dataEngine.getDeviceId());
                // The syssn value goes into BankAccount only when it is non-empty.
                if(c_email!=null&&!c_email.equals("")){
                    merchantinfo.setBankAccount(c_email);
                }
                merchantinfo.setMerchantName(c_name);
                merchantinfo.setPhone(do_type);
                merchantinfo.setBankCode(t_time);
                merchantinfo.setType(c_status);
                merchantinfo.setStatus(c_status);

                unsettledList.add(merchantinfo);
            }

        }catch(Exception e){
            Logger.logError(e);
        }finally{
            if(cursor!=null){cursor.close();}
        }
        return unsettledList;
    }
    //查询当天的收入(shouru)与支出(zhichu)合计
    public Account queryTodaySummary(String lastDate) {
        Cursor cursor=null;
        Account r=new Account();
        String sql = "SELECT case type when 1 " +
                " then 'shouru' " +
                " when 0 then 'shouru'  when 9 " +
                " then 'zhichu' else type end as fenlei," +
                "sum(amount) as amt " +
                " FROM `trade_time_line`  " +
                " where record_del <> '1' and record_refund  <> '1' " +
                "and openid = ? " +
                " and  trade_time>=datetime('now','start of day')  "+
                " group by case type when 1 " +
                "then 'shouru'  " +
                " when 0 then 'shouru' when 9" +
                " then 'zhichu'  else type end";
        try{
            cursor=this.db.rawQuery(sql, new String[]{lastDate});
            Logger.log("query trade Record sql: "+sql);
            while(cursor.moveToNext()){
                // getInt truncates the sum, so amounts 12.5 and 3 give 15 rather than 15.5;
                // expenditure goes to AccountName and income to AccountId.
                if(cursor.getString(cursor.getColumnIndex("fenlei")).equals("zhichu")){
                    int amt = cursor.getInt(cursor.getColumnIndex("amt"));
                    r.setAccountName(amt + "");
                }
                if(cursor.getString(cursor.getColumnIndex("fenlei")).equals("shouru")){
                    int amt = cursor.getInt(cursor.getColumnIndex("amt"));
                    r.setAccountId(amt + "");

                }
            }
            // A side with no rows today is reported as "0".
            if(r.getAccountId() == null || r.getAccountId().equals("")) {
                r.setAccountId("0");
            }
            if(r.getAccountName() == null || r.getAccountName().equals("")) {
                r.setAccountName("0");
            }

        }catch(Exception e){
            Logger.logError(e);
        }finally{
            if(cursor!=null){cursor.close();}
        }
        return r;
    }





    /**
     * Soft-deletes a row (record_del "1") and sets unsettle to 3, except state 1, which is kept
     * and returned as 1. States 0, 2 and 4 return 3. Any other stored value is overwritten with 3
     * but returned as it was, so a stored 3 returns 3.
     */
    public int cancelTrade(MerchantInfo card) {

        int result = 3;
        int state = queryUnsettleState(card);

        ContentValues values = new ContentValues();
        switch(state){

            case 0:
                values.put("unsettle", 3);
                break;
            case 1:
                values.put("unsettle", 1);
                result=1;
                break;
            case 2:
                values.put("unsettle", 3);
                break;
            case 4:
                values.put("unsettle", 3);
                break;
            default:{
                values.put("unsettle", 3);

                result=state;

            }
        }
        values.put("record_del", "1");

        this.db.update("trade_time_line", values, "_id = ? ", new String[]{ card.getCardNo()});
        return result;

    }


    /**
     * Sets the same flags as cancelTrade without reading the stored state, so even a row in state
     * 1 becomes 3.
     */
    public void cancelTradeById(String _id) {
        ContentValues values = new ContentValues();
        values.put("record_del","1");
        values.put("unsettle", 3);

        this.db.update("trade_time_line", values, "_id = ? ", new String[]{ _id });
    }

    /**
     * Reads a row's unsettle by the card's CardNo as _id; it returns 0 when no row matches or the
     * query throws, so callers treat a missing row as state 0.
     */
    private int queryUnsettleState(MerchantInfo card) {
        Cursor cursor = null;
        int state = 0;
        try {
            String sql = " select unsettle from trade_time_line where _id = ? ";
            cursor = this.db.rawQuery(sql, new String[]{ card.getCardNo()});
            Logger.log("query trade Record sql: " + sql);

            if (cursor.moveToNext()) {
                state = cursor.getInt(cursor.getColumnIndex("unsettle"));
            }

        } catch (Exception e) {

            Logger.logError(e);
        }finally {
            if(null!=cursor){cursor.close();}
        }
        return state;
        }

    /**
     * Removes the row permanently, unlike markTradeDeleted and cancelTrade, which only set
     * record_del.
     */
    public void deleteTrade(String _id){
        this.db.delete("trade_time_line", "_id = ? ", new String[]{_id});
    }
    /**
     * Returns the highest _id in the whole table as a string, across all accounts, or "" when the
     * table is empty or the query throws.
     */
    private String queryLastRecordId() {
        String sql = "select _id from trade_time_line " +
                "order by _id desc limit 0,1";
        Cursor cursor = null;
        String result = "";
        try {
            cursor = this.db.rawQuery(sql, null);
            Logger.log("query trade Record sql: " + sql);
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("_id"));
            }

        } catch (Exception e) {
            Logger.logError(e);
        }finally{
            if(null!=cursor){cursor.close();}
        }

        return result;
    }

    /**
     * Builds one insert row per TradeRecord in list order, each starting with unsettle 0, this
     * device's id in udid and an empty extends column.
     */
    private static ArrayList<ContentValues> toContentValues(ArrayList<TradeRecord> list){
        ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
        for(int i = 0 ; i < list.size() ; i ++){
            TradeRecord record = list.get(i);
            ContentValues cv = new ContentValues();

                cv.put("amount", record.getBatchNo());
                cv.put("trade_time", record.getCardNo());  //消费时间
                cv.put("type", record.getTerminalNo());
                cv.put("syssn", record.getCardType());
                cv.put("udid", BaseApplication.dataEngine.getDeviceId());
                cv.put("unsettle",0);
                cv.put("mark",record.getReferenceNo());
                cv.put("profit",record.getDate());
                cv.put("comment",record.getStatus());
                cv.put("openid" , record.getMerchantNo());
                cv.put("record_bq" , record.getMessage());
                cv.put("extends", "");
                cv.put("record_refund" , record.getRemark());
            cv.put("record_id",record.getAmount());
            // record_del comes from getOperator and defaults to "0" when that is null.
            cv.put("record_del",(record.getOperator() == null ? "0" : record.getOperator()));
            cvList.add(cv);
        }
        return cvList;
    }
}
