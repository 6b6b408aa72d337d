/*
 * Holds the data for one listing entry as plain fields. The constructor copies its arguments into
 * them in one step, and paired getters and setters each read or replace a single field with no
 * check or conversion. Nearly all values, including prices, dates, mileage and counts, stay as the
 * strings they were given, so any parsing or formatting is up to the code that reads them. Objects
 * are mutable and have no logic of their own, so a change made through a setter is seen by every
 * holder of the same reference.
 */
package com.torvirel.ediignowslide.ediignow;

public class ReusableListPojo  {
    /**
     * Fields are package-private, so other classes in this package can read or overwrite them
     * directly and skip the setters. Buttontext and butonText are two distinct fields. The
     * constructor fills butonText, while Buttontext is reached only through get/setButtontext and
     * stays null until that setter runs.
     */
    String Buttontext, makeAndModel, year, AgreementNo, location,RepoDate,ApprovedPrice,Milage,
            startPrise, ApprovedPrise, communityName,
            endTime, totalQuotes, myQuotesLeft, lastQuoteText, lastQuoteAmount, winningStatus;
    boolean isWatchListed;
    /**
     * The zero initializer never survives construction, because the only constructor assigns
     * totalquotesglobal from its argument. Position is likewise taken as given, with no range
     * check.
     */
    int position, totalquotesglobal=0;
    String imagePath,communityNo,auctionListId;
    String aivaluationReport;
    String rcReport;
    String butonText,detailedImageLink;

    public String getRepoDate() {
        return RepoDate;
    }

    public void setRepoDate(String repoDate) {
        RepoDate = repoDate;
    }

    public String getApprovedPrice() {
        return ApprovedPrice;
    }

    public void setApprovedPrice(String approvedPrice) {
        ApprovedPrice = approvedPrice;
    }

    public String getMilage() {
        return Milage;
    }

    public void setMilage(String milage) {
        Milage = milage;
    }

    public String getDetailedImageLink() {
        return detailedImageLink;
    }

    public void setDetailedImageLink(String detailedImageLink) {
        this.detailedImageLink = detailedImageLink;
    }

    public String getRcReport() {
        return rcReport;
    }

    public void setRcReport(String rcReport) {
        this.rcReport = rcReport;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Although it is declared below the first accessors, this is an ordinary instance field, and
     * the constructor fills it from its registerNo argument.
     */
    String regNo;

    public int getTotalquotesglobal() {
        return totalquotesglobal;
    }

    public void setTotalquotesglobal(int totalquotesglobal) {
        this.totalquotesglobal = totalquotesglobal;
    }

    /**
     * Takes 27 positional arguments, most of them String. Passing two strings in swapped order
     * still compiles and silently stores each in the other's field, so callers must follow this
     * exact order. Nulls are accepted and stored as they are, and Buttontext is the only field
     * left unassigned.
     */
    public ReusableListPojo(int position, String auctionListId, String makeAndModel, String year, String aggrementNO
    , String location, String registerNo, String startPrise, String ApprovedPrise, String communityName,
                            String endTime, String totalQuotes, String myQuotesLeft, String lastQuoteText
            , String lastQuoteAmount, String winningStatus, String imagePath, boolean isWatchListed, String communityNo, String buttonStaus
            , int totalQuotesGlobalval, String aivaluationReport, String rcReport, String milage, String repoDate
            , String approvedPrice,String detailedImageLink) {
        this.position=position;
        this.auctionListId=auctionListId;
        this.makeAndModel = makeAndModel;
        this.year = year;
        this.AgreementNo = aggrementNO;
        this.location = location;
        this.regNo = registerNo;
        this.startPrise = startPrise;
        // ApprovedPrise and ApprovedPrice are separate fields filled from different arguments:
        // ApprovedPrise here, and ApprovedPrice from approvedPrice further down. Each has its own
        // getter and setter.
        this.ApprovedPrise = ApprovedPrise;
        this.communityName = communityName;
        this.endTime = endTime;
        this.totalQuotes = totalQuotes;
        this.myQuotesLeft = myQuotesLeft;
        this.lastQuoteText = lastQuoteText;
        this.lastQuoteAmount = lastQuoteAmount;
        this.winningStatus = winningStatus;
        this.isWatchListed = isWatchListed;
        this.imagePath = imagePath;
        // The int count comes from totalQuotesGlobalval, independent of the totalQuotes string
        // assigned above, and nothing keeps the two in step.
        this.totalquotesglobal = totalQuotesGlobalval;
        this.communityNo = communityNo;
        // The buttonStaus argument is stored in butonText, which is read back with getButonText
        // rather than getButtontext.
        this.butonText = buttonStaus;
        this.aivaluationReport = aivaluationReport;
        this.rcReport = rcReport;
        this.Milage=milage;
        this.RepoDate=repoDate;
        this.ApprovedPrice=approvedPrice;
        this.detailedImageLink=detailedImageLink;
    }

    public String getButonText() {
        return butonText;
    }

    public void setButonText(String butonText) {
        this.butonText = butonText;
    }

    public String getAivaluationReport() {
        return aivaluationReport;
    }

    public void setAivaluationReport(String aivaluationReport) {
        this.aivaluationReport = aivaluationReport;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    /**
     * Returns the separately held Buttontext, which the constructor never sets, so it is null
     * unless setButtontext was called.
     */
    public String getButtontext() {
        return Buttontext;
    }

    public void setButtontext(String buttontext) {
        Buttontext = buttontext;
    }

    public String getMakeAndModel() {
        return makeAndModel;
    }

    public void setMakeAndModel(String makeAndModel) {
        this.makeAndModel = makeAndModel;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAgreementNo() {
        return AgreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        AgreementNo = agreementNo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartPrise() {
        return startPrise;
    }

    public void setStartPrise(String startPrise) {
        this.startPrise = startPrise;
    }

    public String getApprovedPrise() {
        return ApprovedPrise;
    }

    public void setApprovedPrise(String approvedPrise) {
        ApprovedPrise = approvedPrise;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the string count. The int kept in totalquotesglobal is read through
     * getTotalquotesglobal instead.
     */
    public String getTotalQuotes() {
        return totalQuotes;
    }

    public void setTotalQuotes(String totalQuotes) {
        this.totalQuotes = totalQuotes;
    }

    public String getMyQuotesLeft() {
        return myQuotesLeft;
    }

    public void setMyQuotesLeft(String myQuotesLeft) {
        this.myQuotesLeft = myQuotesLeft;
    }

    public String getLastQuoteText() {
        return lastQuoteText;
    }

    public void setLastQuoteText(String lastQuoteText) {
        this.lastQuoteText = lastQuoteText;
    }

    public String getLastQuoteAmount() {
        return lastQuoteAmount;
    }

    public void setLastQuoteAmount(String lastQuoteAmount) {
        this.lastQuoteAmount = lastQuoteAmount;
    }

    public String getWinningStatus() {
        return winningStatus;
    }

    public void setWinningStatus(String winningStatus) {
        this.winningStatus = winningStatus;
    }

    public boolean isWatchListed() {
        return isWatchListed;
    }

    public void setWatchListed(boolean watchListed) {
        isWatchListed = watchListed;
    }

    public String getAuctionListId() {
        return auctionListId;
    }

    public void setAuctionListId(String auctionListId) {
        this.auctionListId = auctionListId;
    }
}
