/*
 * Holds quote-related display strings. There is no constructor, so each field starts null until
 * its setter is called, and each is read through its own getter.
 */
package com.torvirel.ediignowslide.ediignow;

public class TotalQuotesMyQuotesPojo {

    /**
     * Package-private fields, so code in this package can also reach them directly.
     */
    String totalQuotes,myQuotesLeft,lastQuoteAnmount,lastQuoteText,buttontext;

    public String getLastQuoteText() {
        return lastQuoteText;
    }

    public void setLastQuoteText(String lastQuoteText) {
        this.lastQuoteText = lastQuoteText;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }

    public String getLastQuoteAnmount() {
        return lastQuoteAnmount;
    }

    public void setLastQuoteAnmount(String lastQuoteAnmount) {
        this.lastQuoteAnmount = lastQuoteAnmount;
    }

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
}
