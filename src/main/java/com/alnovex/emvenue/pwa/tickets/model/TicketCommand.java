/*
 * Gathers every field a command message may carry in one Gson-mapped class, from cmd, uid, dsn,
 * pin and email to result, error_detail, sql_code, events, pricing and seats. @SerializedName maps
 * snake_case JSON keys onto camel-case fields, while unannotated fields use their own names as
 * keys. Fields are package-private with plain accessors and no validation, so any of them is null
 * when its key is absent. No field carries @Expose, so a Gson instance limited to exposed fields
 * would skip every field here.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketCommand implements Serializable{
	String cmd;
	ArrayList<TicketMop> mop;
	String email;
	String pin;

	@SerializedName("price_code")
	String priceCode;

	@SerializedName("call_reason")
	String callReason;

	/**
	 * Order_num_in, Order_num and Ext_trans_id start with a capital letter, and JSON keys are
	 * case-sensitive, so these strings must stay exactly as written to match.
	 */
	@SerializedName("Order_num_in")
	String orderNumIn;

	String ref;


	@SerializedName("error_detail")
	String errorDetail;

	@SerializedName("item_set")
	String itemSet;
	/**
	 * Sent as a JSON array of strings; when it is null, Gson's default null handling leaves the
	 * hold_classes key out entirely.
	 */
	@SerializedName("hold_classes")
	String [] holdClasses;
	String result;

	String uid;

	String dsn;

	@SerializedName("sql_code")
	String sqlCode;
	ArrayList<TicketEvents> events;

	/**
	 * Two order-number fields exist: OrderNum holds one string under Order_num, and orderNum holds
	 * an array under order_num. getOrderNum and setOrderNum(String) both work on OrderNum, while
	 * setOrderNum(String[]) fills the array.
	 */
	@SerializedName("Order_num")
	String OrderNum;

	@SerializedName("Ext_trans_id")
	String ExtTransId;


	@SerializedName("start_date")
	String startDate;

	@SerializedName("end_date")
	String endDate;

	@SerializedName("event_name")
	String eventName;

	/**
	 * Uses boxed Integer elements, so a JSON null inside the array parses to a null entry rather
	 * than 0.
	 */
	@SerializedName("order_line_item")
	Integer[] orderLineItem;

	/**
	 * Written only by the String[] overload of setOrderNum; getOrderNum returns OrderNum, not this
	 * array.
	 */
	@SerializedName("order_num")
	String[] orderNum;

	@SerializedName("amclient_id")
	String amclientId;

	@SerializedName("site_name")
	String siteName;
	/**
	 * The field named count is serialized under the key ticket_type, so code looking for
	 * ticket_type must go through getCount and setCount.
	 */
	@SerializedName("ticket_type")
	String count;

	/**
	 * Kept as a string like the other numeric-looking values here, so callers must parse it
	 * themselves and handle a null or non-numeric value.
	 */
	@SerializedName("logon_attempts")
	String logonAttempts;

	@SerializedName("other_info_9")
	String otherInfo9;

	TicketCustomerData customer;

	@SerializedName("last_update")
	String lastUpdate;

	@SerializedName("seats_array")
	ArrayList<TicketSeatsArray> seatsArray;

	ArrayList<TicketPrice> pricing;

	/**
	 * Uses TicketShopSeats, a different element type from the TicketSeats lists in TicketBody and
	 * TicketCartResponse.
	 */
	ArrayList<TicketShopSeats> seats;

	@SerializedName("event_filter")
	String eventFilter;

	@SerializedName("event_filter_type")
	String eventFilterType;

	@SerializedName("change_pin")
	String changePin;

	@SerializedName("acct_id")
	String acctId;

	@SerializedName("return_count")
	String returnCount;

	@SerializedName("order_num_out")
	String orderNumOut;

	@SerializedName("account_id_list")
	String accountIdList;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getEventFilter() {
		return eventFilter;
	}

	public void setEventFilter(String eventFilter) {
		this.eventFilter = eventFilter;
	}

	public String getEventFilterType() {
		return eventFilterType;
	}

	public void setEventFilterType(String eventFilterType) {
		this.eventFilterType = eventFilterType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDsn() {
		return dsn;
	}

	public void setDsn(String dsn) {
		this.dsn = dsn;
	}

	public String getSqlCode() {
		return sqlCode;
	}

	public void setSqlCode(String sqlCode) {
		this.sqlCode = sqlCode;
	}

	public ArrayList<TicketEvents> getEvents() {
		return events;
	}

	public void setEvents(ArrayList<TicketEvents> events) {
		this.events = events;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getPriceCode() {
		return priceCode;
	}

	public void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCallReason() {
		return callReason;
	}

	public void setCallReason(String callReason) {
		this.callReason = callReason;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLogonAttempts() {
		return logonAttempts;
	}

	public void setLogonAttempts(String logonAttempts) {
		this.logonAttempts = logonAttempts;
	}

	public String getOtherInfo9() {
		return otherInfo9;
	}

	public void setOtherInfo9(String otherInfo9) {
		this.otherInfo9 = otherInfo9;
	}

	public TicketCustomerData getCustomer()
	{
		return customer;
	}

	public void setCustomer(TicketCustomerData customer)
	{
		this.customer = customer;
	}

	public String getChangePin() {
		return changePin;
	}

	public void setChangePin(String changePin) {
		this.changePin = changePin;
	}

	public String getAccountIdList() {
		return accountIdList;
	}

	public void setAccountIdList(String accountIdList) {
		this.accountIdList = accountIdList;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public ArrayList<TicketPrice> getPricing() {
		return pricing;
	}

	public void setPricing(ArrayList<TicketPrice> pricing) {
		this.pricing = pricing;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getReturnCount() {
		return returnCount;
	}

	public void setReturnCount(String returnCount) {
		this.returnCount = returnCount;
	}

	public String getOrderNumOut() {
		return orderNumOut;
	}

	public void setOrderNumOut(String orderNumOut) {
		this.orderNumOut = orderNumOut;
	}

	public String[] getHoldClasses() {
		return holdClasses;
	}

	public void setHoldClasses(String[] holdClasses) {
		this.holdClasses = holdClasses;
	}

	public Integer[] getOrderLineItem() {
		return orderLineItem;
	}

	public void setOrderLineItem(Integer[] orderLineItem) {
		this.orderLineItem = orderLineItem;
	}

	/**
	 * Returns the single-string OrderNum, the Order_num value, never the order_num array.
	 */
	public String getOrderNum() {
		return OrderNum;
	}

	/**
	 * Stores into the array field orderNum, while the String overload further down sets OrderNum,
	 * so the argument type decides which JSON key gets the value. A bare null argument matches
	 * both overloads and will not compile without a cast.
	 */
	public void setOrderNum(String[] orderNum) {

		this.orderNum = orderNum;
	}

	public ArrayList<TicketShopSeats> getSeats()
	{
		return seats;
	}

	public void setSeats(ArrayList<TicketShopSeats> seats)
	{
		this.seats = seats;
	}

	public String getAmclientId() {
		return amclientId;
	}

	public void setAmclientId(String amclientId) {
		this.amclientId = amclientId;
	}

	public ArrayList<TicketSeatsArray> getSeatsArray() {
		return seatsArray;
	}

	public void setSeatsArray(ArrayList<TicketSeatsArray> seatsArray) {
		this.seatsArray = seatsArray;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getItemSet() {
		return itemSet;
	}

	public void setItemSet(String itemSet) {
		this.itemSet = itemSet;
	}

	public String getAcctId() {
		return acctId;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public ArrayList<TicketMop> getMop()
	{
		return mop;
	}

	public void setMop(ArrayList<TicketMop> mop)
	{
		this.mop = mop;
	}

	public String getExtTransId() {
		return ExtTransId;
	}

	/**
	 * Assigns without this. because the capitalized field name differs from the parameter
	 * extTransId, so nothing is shadowed.
	 */
	public void setExtTransId(String extTransId) {
		ExtTransId = extTransId;
	}

	/**
	 * Overload taking a single String; a String argument resolves here and sets the Order_num
	 * value that getOrderNum returns.
	 */
	public void setOrderNum(String orderNum)
	{
		this.OrderNum = orderNum;
	}

	public String getOrderNumIn()
	{
		return orderNumIn;
	}

	public void setOrderNumIn(String orderNumIn)
	{
		this.orderNumIn = orderNumIn;
	}

}
