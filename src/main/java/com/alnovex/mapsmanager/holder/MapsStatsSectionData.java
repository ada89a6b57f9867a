/*
 * Holds one row of stats section data as strings: a name, the player's current round, the
 * tournament status and the current position.
 */
package com.alnovex.mapsmanager.holder;

public class MapsStatsSectionData {

    String FLName;
    String PlayerCurrentRound;
    String TournamentStatus;
    String CurrentPosition;

    public String getCurrentPosition() {
        return CurrentPosition;
    }

    /**
     * Setters assign without this. because parameter names start lowercase while the fields start
     * uppercase; renaming a parameter to match its field would turn the assignment into a
     * self-assignment.
     */
    public void setCurrentPosition(String currentPosition) {
        CurrentPosition = currentPosition;
    }

    public String getFLName() {
        return FLName;
    }

    public void setFLName(String FLName) {
        this.FLName = FLName;
    }

    public String getPlayerCurrentRound() {
        return PlayerCurrentRound;
    }

    public void setPlayerCurrentRound(String playerCurrentRound) {
        PlayerCurrentRound = playerCurrentRound;
    }

    public String getTournamentStatus() {
        return TournamentStatus;
    }

    public void setTournamentStatus(String tournamentStatus) {
        TournamentStatus = tournamentStatus;
    }
}
