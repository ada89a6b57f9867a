/*
 * Holds a Serializable seat-hold command: command, dsn, reference, site name and uid strings, plus
 * command1, a seat list and a header. The fields are private, but Gson reads them by reflection;
 * only siteName is renamed, to "site_name".
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TmSeatsHoldCmd implements Serializable {

    private String cmd;
    /**
     * dsn, ref and uid use the same keys as on TmPaymentRequestCmd.
     */
    private String dsn;
    private String ref;
    @SerializedName("site_name")
    private String siteName;
    private String uid;
    /**
     * Unannotated, so the JSON key is "command1".
     */
    private TicketCommand command1;
    /**
     * getSeats returns this stored list, so callers editing it change the command.
     */
    private ArrayList<TMSeat>seats;
    private TMHeader header;

    public ArrayList<TMSeat> getSeats() {
        return seats;
    }

    public void setSeats(ArrayList<TMSeat> seats) {
        this.seats = seats;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public TicketCommand getCommand1() {
        return command1;
    }

    public void setCommand1(TicketCommand command1) {
        this.command1 = command1;
    }

    public TMHeader getHeader() {
        return header;
    }

    public void setHeader(TMHeader header) {
        this.header = header;
    }
}
