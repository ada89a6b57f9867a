/*
 * Provides static helpers for a wallet payment flow: card-number formatting, date and time parsing
 * and comparison, XML request bodies for a card gateway, lookups of URLs and credentials from
 * string resources by build variant, and loading of a wallet config asset. Many helpers catch
 * exceptions and return an empty string, null or false instead of throwing. Config data flows from
 * loadWalletConfig through getWalletConfig, which picks the dev, prod or stage block via
 * loadWalletConfigData, and on to getVantivCredentials, which flattens it into a string map. A
 * lazily created singleton also carries QR timer settings set and read through its instance
 * accessors.
 */
package com.alnovex.venuewallet.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.google.gson.Gson;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.external.googlepay.model.PaymentConfigData;
import com.alnovex.venuewallet.model.ClientCredentials;
import com.alnovex.venuewallet.model.ClientCredentialsConfig;
import com.alnovex.venuewallet.model.ClientCredentialsList;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class EcommerceWalletUtility {

    /**
     * Lazily filled by getInstance; once set, it is returned for every later call.
     */
    public static EcommerceWalletUtility ecommerceWalletUtility = null;
    /**
     * Assigned only by the constructor, so it holds the Context from the first getInstance call;
     * later calls do not replace it.
     */
    public static Context context;
    /**
     * Shared source for randomIdentifier.
     */
    static SecureRandom rnd = new SecureRandom();

    private String qrTimerProgressColor = null;
    private String qrTimerFillColor = null;
    /**
     * -1 until setQrCodeTimerTime is called; the two colour fields likewise stay null until set.
     */
    private int qrCodeTimerTime = -1;

    /**
     * The 36 characters randomIdentifier draws from: digits then uppercase Latin letters.
     */
    static final String BASE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private EcommerceWalletUtility(Context appContext) {
        context = appContext;
    }

    public static EcommerceWalletUtility getInstance(Context appContext) {
        // Not synchronized; the Context argument is used only when no instance exists yet.
        if (null == ecommerceWalletUtility) {
            ecommerceWalletUtility = new EcommerceWalletUtility(appContext);
        }
        return ecommerceWalletUtility;
    }

    public static String formatTextVisaMasterCard(CharSequence text) {
        // Non-digit characters are dropped, and a hyphen goes before every fourth digit after the
        // first group, e.g. "4111 1111 1111 1111" becomes "4111-1111-1111-1111".
        StringBuilder formatted = new StringBuilder();
        int count = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (Character.isDigit(text.charAt(i))) {
                // The count > 0 check stops a leading hyphen, since 0 % 4 is also 0.
                if (count % 4 == 0 && count > 0)
                    formatted.append("-");
                formatted.append(text.charAt(i));
                ++count;
            }
        }
        return formatted.toString();
    }

    public static String formatTextAmEx(CharSequence text) {
        // Groups digits 4-6-5 with hyphens before the 5th and 11th digits, e.g. "378282246310005"
        // becomes "3782-822463-10005"; non-digits are dropped.
        StringBuilder formatted = new StringBuilder();
        int count = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (Character.isDigit(text.charAt(i))) {
                if (count > 0 && (count == 4 || count == 10))
                    formatted.append("-");
                formatted.append(text.charAt(i));
                ++count;
            }
        }
        return formatted.toString();
    }

    /**
     * logScreenViewEvent
     *
     * @param activity  - activity
     * @param className - current class name
     */
    public static void logScreenViewEvent(Activity activity, String className) {
        VzAnalyticsManager.logScreenFwk(activity, className);
    }

    public static String timeStampConvertToTime(String timeStamp) {
        // Returns an empty string for null, empty or unparsable input; parsing expects the ISO
        // form ending in a literal Z and output is a 12-hour clock, e.g. 14:05 becomes "02:05 PM"
        // in an English locale.
        String requiredFormatString = "";
        if (timeStamp != null && !timeStamp.equalsIgnoreCase("")) {
            try {
                VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", timeStamp);
                requiredFormatString = calendar.toString("hh:mm a");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requiredFormatString;
    }

    public static String getCurrentDate() {
        VzCalendar calendar = new VzCalendar();
        // Formats now in the same ISO pattern with a literal Z that the parsers in this class
        // accept.
        return calendar.toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public static String getCurrentTime(String format) {
        VzCalendar calendar = new VzCalendar();
        return calendar.toString(format);
    }


    public static boolean isValidDate(String startDateStr, String endDateStr) {
        // True when the start is at or before the end. If either string fails every format,
        // parseDate yields null, the comparison throws, and the catch returns false.
        boolean valid = false;
        try {
            if (parseDate(startDateStr).before(parseDate(endDateStr))
                    || parseDate(startDateStr).equals(parseDate(endDateStr))
            ) {
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    private static Date parseDate(String dateStr) {
        // Tries three patterns in order and keeps the result of the last one that parses, since
        // the loop does not stop at the first success; null if none parse.
        List<SimpleDateFormat> list = new ArrayList<>();
        Date myDate = null;
        list.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        list.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"));
        list.add(new SimpleDateFormat("yyyy-MM-dd"));

        for (int i = 0; i < list.size(); i++) {
            try {
                VzCalendar calendar = new VzCalendar(list.get(i).toPattern(), dateStr, TimeZone.getDefault());
                myDate = calendar.getTime();
            } catch (Exception e) {
            }
        }
        return myDate;
    }

    public static boolean isValidDate(String currentDate, String startDate, String endDate) {
        // Both bounds are exclusive: a current time equal to start or end gives false. All three
        // strings must be in the ISO pattern with a literal Z, otherwise the catch returns false.
        boolean valid = false;
        try {
            if (new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", currentDate, TimeZone.getDefault()).after(new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", startDate, TimeZone.getDefault()))
                    && new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", currentDate, TimeZone.getDefault()).before(new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", endDate, TimeZone.getDefault()))) {
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }


    public static boolean isValidTime(String currentTime, String startTime, String endTime) {
        // Same exclusive check as the date overload but on "HH:mm:ss" strings, e.g. current
        // 10:00:00 with start 09:00:00 and end 10:00:00 is false because it equals the end.
        boolean valid = false;
        try {
            if (new VzCalendar("HH:mm:ss", currentTime, TimeZone.getDefault()).after(new VzCalendar("HH:mm:ss", startTime, TimeZone.getDefault()))
                    && new VzCalendar("HH:mm:ss", currentTime, TimeZone.getDefault()).before(new VzCalendar("HH:mm:ss", endTime, TimeZone.getDefault()))) {
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }


    /**
     * Method is used for Change the date format to required format
     *
     * @param dateString - Date in string
     * @param format     - Date format
     * @return the formatted date, or an empty string if it could not be parsed
     */
    public static String changeDate(String dateString, String format) {
        // Tries four input patterns in turn, each in the catch of the one before: ISO seconds with
        // Z, ISO milliseconds with Z, space-separated date-time, then date only. The first that
        // parses is reformatted with format.
        String requiredFormatString = "";
        if (dateString != null && !dateString.equalsIgnoreCase("")) {
            try {
                VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", dateString);
                requiredFormatString = calendar.toString(format);
            } catch (Exception e) {
                try {
                    VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", dateString);
                    requiredFormatString = calendar.toString(format);
                } catch (Exception e1) {
                    try {
                        VzCalendar calendar = new VzCalendar("yyyy-MM-dd HH:mm:ss", dateString);
                        requiredFormatString = calendar.toString(format);
                    } catch (Exception e2) {
                        try {
                            // Only this last, date-only attempt passes the default time zone
                            // explicitly.
                            VzCalendar calendar = new VzCalendar("yyyy-MM-dd", dateString, TimeZone.getDefault());
                            requiredFormatString = calendar.toString(format);
                        } catch (Exception e3) {
                            Logger.d("", "");
                        }
                    }
                }
            }
        }
        return requiredFormatString;
    }

    public static Date changeDate(String dateString) {
        // Returns a Date from the first of three patterns that parses (ISO with Z, ISO
        // milliseconds with Z, space-separated), all read in the default time zone; null for null,
        // empty or unparsable input. Unlike the String overload, date-only input is not accepted.
        if (dateString != null && !dateString.equalsIgnoreCase("")) {
            try {
                VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", dateString, TimeZone.getDefault());
                return calendar.getTime();
            } catch (Exception e) {
                try {
                    VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", dateString, TimeZone.getDefault());
                    return calendar.getTime();
                } catch (Exception e1) {
                    Logger.d("", "");
                    try {
                        VzCalendar calendar = new VzCalendar("yyyy-MM-dd HH:mm:ss", dateString, TimeZone.getDefault());
                        return calendar.getTime();
                    } catch (Exception e2) {
                        Logger.d("", "");
                    }
                }
            }

        }
        return null;
    }


    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(email).matches();
    }

    public static String getCurrentDateTime(String dateFormat) {
        VzCalendar calendar = new VzCalendar();
        // Unlike getCurrentTime, the default time zone is passed explicitly when formatting.
        return calendar.toString(dateFormat, TimeZone.getDefault());
    }

    /**
     * @return true -> expired
     * false -> not expired
     */
    public static boolean isCardExpired(String cardExpiryDate) {
        // Starts as true so an unparsable expiry string counts as expired. The string is read as
        // "MM/yyyy" and compared with the current instant.
        boolean isExpired = true;
        try {
            VzCalendar inputCalendar = new VzCalendar("MM/yyyy", cardExpiryDate, TimeZone.getDefault());
            Date inputDate = inputCalendar.getTime();

            VzCalendar calendar = new VzCalendar();
            Date cDate = calendar.getTime();
            isExpired = inputDate.before(cDate);

            if (isExpired) {
                isExpired = true;
            } else {
                isExpired = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isExpired;
    }

    // Escapes a value for safe insertion into the XML request bodies.
    private static String escapeXml(Object value) {
        // & is replaced first so the ampersands introduced by later replacements are not escaped
        // again, e.g. "A&B<" becomes "A&amp;B&lt;". String.valueOf turns a null value into the
        // text "null".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static String getTransactionPostData(Context contexts, HashMap<String, Object> vantivInfo) {
        Random r = new Random();
        int i1 = r.nextInt(100000);
        // Stays empty only when the map is null; with a map, missing address, city or state
        // entries are concatenated as "null".
        String addressData = "";

        if (vantivInfo != null) {
            // Joins street, city and state with single spaces into the one billing address line.
            addressData = vantivInfo.get("address") + " " + vantivInfo.get("city") + " " + vantivInfo.get("state");
        } else {
            // No map reads as a map without any of the keys below.
            vantivInfo = new HashMap<>();
        }

        // Reads keys accountId, token, acceptorId, applicationID, walletApplicationName, zip,
        // returnURL and terminalId. Amount is fixed at 0.00 and reference and ticket numbers at 1,
        // with the remaining codes fixed in the template.
        String postData = "<?xml version='1.0' encoding='utf-8'?>" +
                "<TransactionSetup xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"https://transaction.elementexpress.com\">" +
                "<Credentials>" +
                "<AccountID>" + escapeXml(vantivInfo.get("accountId")) + "</AccountID>" +
                "<AccountToken>" + escapeXml(vantivInfo.get("token")) + "</AccountToken>" +
                "<AcceptorID>" + escapeXml(vantivInfo.get("acceptorId")) + "</AcceptorID>" +
                "</Credentials>" +
                "<Application>" +
                "<ApplicationID>" + escapeXml(vantivInfo.get("applicationID")) + "</ApplicationID>" +
                "<ApplicationName>" + escapeXml(vantivInfo.get("walletApplicationName")) + "</ApplicationName>" + " " +
                "<ApplicationVersion>1.0</ApplicationVersion>" +
                "</Application>" +
                "<Address>" +
                "<BillingAddress1>" + escapeXml(addressData) + "</BillingAddress1>" +
                "<BillingZipcode>" + escapeXml(vantivInfo.get("zip")) + "</BillingZipcode>" +
                "</Address>" +
                "<TransactionSetup>" +
                "<TransactionSetupID></TransactionSetupID>" +
                "<TransactionSetupMethod>2</TransactionSetupMethod>" +
                "<DeviceInputCode>0</DeviceInputCode>" +
                "<Embedded>1</Embedded>" +
                "<CVVRequired>1</CVVRequired>" +
                "<CompanyName>ExampleCo</CompanyName>" +
                "<AutoReturn>1</AutoReturn>" +
                "<ReturnURL>" + escapeXml(vantivInfo.get("returnURL")) + "</ReturnURL>" +
                "</TransactionSetup>" +
                "<Transaction>" +
                "<TransactionAmount>0.00</TransactionAmount>" +
                "<MarketCode>3</MarketCode>" +
                "<ReferenceNumber>" + 1 + "</ReferenceNumber>" +
                "<PartialApprovedFlag>0</PartialApprovedFlag>" +
                "<TicketNumber>1</TicketNumber>" +
                "<DuplicateCheckDisableFlag>1</DuplicateCheckDisableFlag>" +
                "</Transaction>" +
                "<Terminal>" +
                "<TerminalID>" + escapeXml(vantivInfo.get("terminalId")) + "</TerminalID>" +
                "<TerminalType>2</TerminalType>" +
                "<CVVPresenceCode>2</CVVPresenceCode>" +
                "<CardPresentCode>3</CardPresentCode>" +
                "<CardholderPresentCode>7</CardholderPresentCode>" +
                "<CardInputCode>4</CardInputCode>" +
                "<TerminalCapabilityCode>5</TerminalCapabilityCode>" +
                "<TerminalEnvironmentCode>6</TerminalEnvironmentCode>" +
                "<MotoECICode>7</MotoECICode>" +
                "</Terminal>" +
                "</TransactionSetup>";
        return postData;
    }

    public static String paymentAccountCreateWithTransID(Context contexts, HashMap<String, Object> vantivInfo) {
        // Unlike getTransactionPostData, the map is not null-checked, so a null map throws
        // NullPointerException at the first get.
        Random r = new Random();
        // Yields a six-digit reference from 100000 to 199999 inclusive.
        int randomInteger = 100000 + r.nextInt(100000);
        // Reads keys accountId, token, acceptorId, applicationID, walletApplicationName,
        // transactionId, address1 and zipcode, each escaped; absent keys become "null".
        String postData = "<?xml version='1.0' encoding='utf-8'?>" +
                "<PaymentAccountCreateWithTransID  xmlns=\"https://services.elementexpress.com\"><Credentials>" +
                "<AccountID>" + escapeXml(vantivInfo.get("accountId")) + "</AccountID><AccountToken>" + escapeXml(vantivInfo.get("token")) + "</AccountToken>" +
                "<AcceptorID>" + escapeXml(vantivInfo.get("acceptorId")) + "</AcceptorID></Credentials><Application>" +
                "<ApplicationID>" + escapeXml(vantivInfo.get("applicationID")) + "</ApplicationID>" +
                "<ApplicationName>" + escapeXml(vantivInfo.get("walletApplicationName")) + "</ApplicationName>"
                + "<ApplicationVersion>1.0</ApplicationVersion>" +
                "</Application>" +
                "<PaymentAccount>" +
                "<PaymentAccountType>0</PaymentAccountType>" +
                "<PaymentAccountReferenceNumber>" + randomInteger + "</PaymentAccountReferenceNumber>" +
                "</PaymentAccount>" +
                "<Transaction><TransactionID>" + escapeXml(vantivInfo.get("transactionId")) + "</TransactionID></Transaction>" +
                "<Address><BillingAddress1>" + escapeXml(vantivInfo.get("address1")) + "</BillingAddress1><BillingZipcode>" + escapeXml(vantivInfo.get("zipcode")) + "</BillingZipcode></Address>" +
                "</PaymentAccountCreateWithTransID >";
        return postData;
    }

    /**
     * Method is for shifting the date by the given hour offset
     */
    public static String changeDateFormat(String dateTime, int offset) {
        // Input must match "yyyy-MM-dd HH:mm:ss.S"; the result drops the fractional seconds and
        // uses the T separator. Empty string on null, empty or unparsable input.
        String requiredDateTime = "";
        if (dateTime != null && !dateTime.equalsIgnoreCase("")) {
            try {
                VzCalendar calendar = new VzCalendar("yyyy-MM-dd HH:mm:ss.S", dateTime, TimeZone.getDefault());
                Date date = calendar.getTime();

                // The sign branches amount to adding offset hours: offset 3 moves 10:00 to 13:00,
                // offset -2 moves it to 08:00, and 0 leaves it unchanged.
                if (offset > 0) {
                    date.setTime(date.getTime() + TimeUnit.HOURS.toMillis(Math.abs(offset)));
                } else if (offset < 0) {
                    date.setTime(date.getTime() - TimeUnit.HOURS.toMillis(Math.abs(offset)));
                }

                VzCalendar shiftedCalendar = new VzCalendar();
                shiftedCalendar.setTime(date);
                requiredDateTime = shiftedCalendar.toString("yyyy-MM-dd'T'HH:mm:ss");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requiredDateTime;
    }

    public static String changeEventDateFormat(String dateTime, int offset) {
        // Shifts the opposite way to changeDateFormat and keeps the ISO pattern with a literal Z
        // on both input and output.
        String requiredDateTime = "";
        if (dateTime != null && !dateTime.equalsIgnoreCase("")) {
            try {
                VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", dateTime, TimeZone.getDefault());
                Date date = calendar.getTime();

                // Negative offsets add and positive ones subtract: offset -5 moves 10:00 to 15:00,
                // offset 5 moves it to 05:00.
                if (offset < 0) {
                    date.setTime(date.getTime() + TimeUnit.HOURS.toMillis(Math.abs(offset)));
                } else if (offset > 0) {
                    date.setTime(date.getTime() - TimeUnit.HOURS.toMillis(Math.abs(offset)));
                }

                VzCalendar shiftedCalendar = new VzCalendar();
                shiftedCalendar.setTime(date);
                requiredDateTime = shiftedCalendar.toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requiredDateTime;
    }

    public static Date getNearestDate(List<Date> dates, Date target) {
        Date nearest = null;
        // -1 marks that no candidate has been seen yet, since a real difference is never negative.
        // A null target throws before the loop.
        long minTimeDiff = -1, targetTime = target.getTime();

        for (int i = 0, dateSize = dates.size(); i < dateSize; i++) {
            Date currentTime = dates.get(i);
            long currentTimeDiff =
                    Math.abs(currentTime.getTime() - targetTime);

            // The strict less-than keeps the earlier list entry on a tie; an empty list returns
            // null.
            if (minTimeDiff == -1 || currentTimeDiff < minTimeDiff) {
                nearest = currentTime;
                minTimeDiff = currentTimeDiff;
            }
        }
        return nearest;
    }

    /**
     * Method is for rounding to 2 decimal places
     */
    public static String roundTwoDecimals(Double d) {
        // Formats with the default locale, so the separator may be a comma; 3.14159 gives "3.14"
        // in an English locale.
        return String.format("%.2f", d);
    }

    public static String roundTwoDecimals(Float d) {
        return String.format("%.2f", d);
    }

    public static String getVantivTransactionUrl(Context context) {
        // The sdk variant string resource selects the URL: "dev" and "stage" share the non-prod
        // resource, "prod" uses the _prod one, and any other value returns "".
        String configKey = context.getResources().getString(R.string.vz_sdk_variant);
        String key = "";
        switch (configKey) {
            case "dev":
                key = context.getString(R.string.ecommerce_wallet_settransaction_url);
                break;
            case "prod":
                key = context.getString(R.string.ecommerce_wallet_settransaction_url_prod);
                break;
            case "stage":
                key = context.getString(R.string.ecommerce_wallet_settransaction_url);
        }
        return key;
    }

    public static String getVantivTransactionWebUrl(Context context) {
        // Same variant mapping as getVantivTransactionUrl, applied to the transaction web URL
        // resources.
        String configKey = context.getResources().getString(R.string.vz_sdk_variant);
        String key = "";
        switch (configKey) {
            case "dev":
                key = context.getString(R.string.ecommerce_wallet_transaction_web_url);
                break;
            case "prod":
                key = context.getString(R.string.ecommerce_wallet_transaction_web_url_prod);
                break;
            case "stage":
                key = context.getString(R.string.ecommerce_wallet_transaction_web_url);
        }
        return key;
    }

    public static String getVantivPaymentUrl(Context context) {
        // Same variant mapping, applied to the create-payment URL resources.
        String configKey = context.getResources().getString(R.string.vz_sdk_variant);
        String key = "";
        switch (configKey) {
            case "dev":
                key = context.getString(R.string.ecommerce_wallet_create_payment_url);
                break;
            case "prod":
                key = context.getString(R.string.ecommerce_wallet_create_payment_url_prod);
                break;
            case "stage":
                key = context.getString(R.string.ecommerce_wallet_create_payment_url);
        }
        return key;
    }

    //Method for getting the vantiv credentials information
    public static HashMap<String, String> getVantivCredentials(Context context) {
        // Returns null when the config is missing, has no payment config list, the list is empty,
        // its first entry is null, or any step throws. Otherwise only the first entry is used and
        // null fields are left out of the map, so callers must allow absent keys.
        HashMap<String, String> vantivInfo = null;
        String walletConfigData = getWalletConfig(context);
        try {
            ClientCredentials clientData = new Gson().fromJson(walletConfigData, ClientCredentials.class);

            if (null != clientData && null != clientData.getWorldPayConfig() && clientData.getWorldPayConfig().size() > 0) {
                PaymentConfigData data = clientData.getWorldPayConfig().get(0);
                if (null != data) {
                    vantivInfo = new HashMap<>();
                    if (null != data.getWalletAcceptorId()) {
                        vantivInfo.put("walletAcceptorId", data.getWalletAcceptorId());
                    }
                    if (null != data.getWalletAccountId()) {
                        vantivInfo.put("walletAccountId", data.getWalletAccountId());
                    }
                    if (null != data.getWalletAccountToken()) {
                        vantivInfo.put("walletAccountToken", data.getWalletAccountToken());
                    }
                    if (null != data.getWalletApplicationId()) {
                        vantivInfo.put("walletApplicationId", data.getWalletApplicationId());
                    }
                    if (null != data.getWalletReturnURL()) {
                        vantivInfo.put("walletReturnURL", data.getWalletReturnURL());
                    }
                    if (null != data.getWalletTerminalId()) {
                        vantivInfo.put("walletTerminalId", data.getWalletTerminalId());
                    }
                    if (null != data.getWalletApplicationName()) {
                        vantivInfo.put("walletApplicationName", data.getWalletApplicationName());
                    }
                }
            }
        } catch (Exception ex) {
        }
        return vantivInfo;
    }

    public static String getVantivToken(Context context) {
        // Same variant mapping as the URL getters; any other variant returns "".
        String configKey = context.getResources().getString(R.string.vz_sdk_variant);
        String key = "";
        switch (configKey) {
            case "dev":
                key = context.getString(R.string.ecommerce_wallet_account_token);
                break;
            case "prod":
                key = context.getString(R.string.ecommerce_wallet_account_token_prod);
                break;
            case "stage":
                key = context.getString(R.string.ecommerce_wallet_account_token);
        }
        return key;
    }

    public static String getVantivAccountId(Context context) {
        // Same variant mapping, applied to the account id resources.
        String configKey = context.getResources().getString(R.string.vz_sdk_variant);
        String key = "";
        switch (configKey) {
            case "dev":
                key = context.getString(R.string.ecommerce_wallet_account_id);
                break;
            case "prod":
                key = context.getString(R.string.ecommerce_wallet_account_id_prod);
                break;
            case "stage":
                key = context.getString(R.string.ecommerce_wallet_account_id);
        }
        return key;
    }

    public static String getVantivAcceptorId(Context context) {
        // Same variant mapping, applied to the acceptor id resources.
        String configKey = context.getResources().getString(R.string.vz_sdk_variant);
        String key = "";
        switch (configKey) {
            case "dev":
                key = context.getString(R.string.ecommerce_wallet_acceptor_id);
                break;
            case "prod":
                key = context.getString(R.string.ecommerce_wallet_acceptor_id_prod);
                break;
            case "stage":
                key = context.getString(R.string.ecommerce_wallet_acceptor_id);
        }
        return key;
    }

    public static String getVantivTerminalId(Context context) {
        // Same variant mapping, applied to the terminal id resources.
        String configKey = context.getResources().getString(R.string.vz_sdk_variant);
        String key = "";
        switch (configKey) {
            case "dev":
                key = context.getString(R.string.ecommerce_wallet_terminal_id);
                break;
            case "prod":
                key = context.getString(R.string.ecommerce_wallet_terminal_id_prod);
                break;
            case "stage":
                key = context.getString(R.string.ecommerce_wallet_terminal_id);
        }
        return key;
    }

    public int getQrCodeTimerTime() {
        return qrCodeTimerTime;
    }

    public void setQrCodeTimerTime(int qrCodeTimerTime) {
        this.qrCodeTimerTime = qrCodeTimerTime;
    }

    public String getQrTimerProgressColor() {
        return qrTimerProgressColor;
    }

    public void setQrTimerProgressColor(String qrTimerProgressColor) {
        this.qrTimerProgressColor = qrTimerProgressColor;
    }

    public String getQrTimerFillColor() {
        return qrTimerFillColor;
    }

    public void setQrTimerFillColor(String qrTimerFillColor) {
        this.qrTimerFillColor = qrTimerFillColor;
    }

    public static String loadWalletConfig(Context context) {
        String json = null;
        try {
            // The asset name embeds the emkitAPIKey string resource, so each key reads its own
            // walletconfig_<key>.json.
            String fileName = "walletconfig_" + context.getString(R.string.emkitAPIKey) + ".json";
            InputStream is = context.getAssets().open(fileName);
            // Sizes the buffer from available() and fills it with a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Below KITKAT json stays null, so the method returns null just as it does when the
            // asset cannot be opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                json = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public static String randomIdentifier(int len) {
        // Each character is drawn independently from BASE; len 0 returns "" and a negative len
        // throws from the StringBuilder constructor.
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(BASE.charAt(rnd.nextInt(BASE.length())));
        return sb.toString();
    }

    public static String loadWalletConfigData(Context context, ClientCredentialsList clientCredentialsJson) {
        // Serialises only the block for the current sdk variant back to JSON; returns "" if the
        // wrapper or that block is null, or if the variant is not one of the three.
        String key = context.getResources().getString(R.string.vz_sdk_variant);
        String execData = "";
        switch (key) {
            case "dev":
                if (null != clientCredentialsJson && null != clientCredentialsJson.getDev()) {
                    execData = new Gson().toJson(clientCredentialsJson.getDev());
                }
                break;
            case "prod":
                if (null != clientCredentialsJson && null != clientCredentialsJson.getProd()) {
                    execData = new Gson().toJson(clientCredentialsJson.getProd());
                }
                break;
            case "stage":
                if (null != clientCredentialsJson && null != clientCredentialsJson.getStage()) {
                    execData = new Gson().toJson(clientCredentialsJson.getStage());
                }
        }
        return execData;

    }

    public static String getWalletConfig(Context context) {
        // Parses the whole asset, keeps the variant block, then parses and serialises it again as
        // ClientCredentials. Returns null if the asset is missing, the variant block is empty, or
        // any parse throws.
        ClientCredentialsConfig clientCredentialsJson = null;
        try {
            String walletConfigData = loadWalletConfig(context);
            clientCredentialsJson = new Gson().fromJson(walletConfigData, ClientCredentialsConfig.class);
            if (null != clientCredentialsJson) {
                String execData = loadWalletConfigData(context, clientCredentialsJson.getClientCredentials());
                ClientCredentials credentials = new Gson().fromJson(execData, ClientCredentials.class);
                if (null != credentials) {
                    return new Gson().toJson(credentials);
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public static String getOperatorName(String cardtype) {
        String operatorName = "";
        // Maps codes "1" to "4" to four brand names and anything else to "Unknown"; a null code
        // throws NullPointerException from the string switch.
        switch (cardtype) {
            case "1":
                operatorName = "Visa";
                break;
            case "2":
                operatorName = "Mastercard";
                break;
            case "3":
                operatorName = "Amex";
                break;
            case "4":
                operatorName = "Discover";
                break;
            default:
                operatorName = "Unknown";
        }
        return operatorName;
    }

    // Determines whether the given color is dark or light.
    public static boolean isColorDark(int color) {
        // Rebuilding the colour from its red, green and blue parts drops the alpha channel.
        int colorToUse = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        // Darkness is one minus weighted luminance over 255: white gives 0, pure red gives about
        // 0.70, mid grey 128 gives about 0.50.
        double darkness = 1 - (0.299 * Color.red(colorToUse) + 0.587 * Color.green(colorToUse) + 0.114 * Color.blue(colorToUse)) / 255;
        // Below 0.4 counts as light, so a grey of 160 (about 0.37) is light and a grey of 128 is
        // dark.
        if (darkness < 0.4) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

}
