/*
 * Holds the five text lines of the company block as a mutable bean with no checks. Every field
 * starts null and each setter stores its argument as given. Code that prints or formats these
 * values therefore has to cope with null or empty text.
 */
package com.solrorix.poultryfarmcollection.pojo;

/**
 * The company lines printed on the receipts. Kept in preferences field by field
 * (PreferenceUtils.setCompanyData / getCompanyData), not as JSON.
 */
public class CompanyData {

    /**
     * Utils.writeBillPdf passes whatever this holds straight into the PDF title paragraph, null
     * included.
     */
    private String companyName;
    private String companyAddress1;
    private String companyAddress2;
    private String companyEmail;
    private String companyContactNo;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress1() {
        return companyAddress1;
    }

    public void setCompanyAddress1(String companyAddress1) {
        this.companyAddress1 = companyAddress1;
    }

    public String getCompanyAddress2() {
        return companyAddress2;
    }

    public void setCompanyAddress2(String companyAddress2) {
        this.companyAddress2 = companyAddress2;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyContactNo() {
        return companyContactNo;
    }

    public void setCompanyContactNo(String companyContactNo) {
        this.companyContactNo = companyContactNo;
    }
}
