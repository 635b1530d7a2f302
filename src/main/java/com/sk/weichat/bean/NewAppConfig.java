/*
 * App configuration in public fields: two policy URLs, a head prefix, and int switches such as
 * hiddenMall and hiddenLive.
 */
package com.sk.weichat.bean;

/**
 * FileName: NewAppConfig
 */
public class NewAppConfig {




    @Override
    public String toString() {
        // Prints only the first nine fields; contractList, applyContract, teacherGoIn and
        // shortVideoHidden are left out, so they must be added here to appear in the text.
        return "NewAppConfig{" +
                "privacyUrl='" + privacyUrl + '\'' +
                ", agreementUrl='" + agreementUrl + '\'' +
                ", headPre='" + headPre + '\'' +
                ", hiddenMall=" + hiddenMall +
                ", hiddenLive=" + hiddenLive +
                ", myBuyPackage=" + myBuyPackage +
                ", myUsageService=" + myUsageService +
                ", myStudyPackage=" + myStudyPackage +
                ", myWallet=" + myWallet +
                '}';
    }

    public String privacyUrl;
    public String agreementUrl;
    public String headPre;
    public int hiddenMall;
    public int hiddenLive;
    public int myBuyPackage;
    public int myUsageService;
    public int myStudyPackage;
    public int myWallet;

    public String contractList;
    public String applyContract;
    public int teacherGoIn;
    public int shortVideoHidden;
}
