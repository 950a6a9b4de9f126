/*
 * Serializable holder of star-numbered fields: five per-star values, a count, an average and five
 * matching width fields, all public Strings with plain getters and setters. Nothing here computes
 * one value from another, so the widths and the average stay whatever the caller stored and are
 * null until set.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

public class ZHFeedBackDetailBean implements Serializable
{
    /**
     * Kept as Strings, not numbers; a caller summing or comparing them must parse each one, and
     * nothing checks that they add up to PERCOUNT.
     */
    public String STAR5;
    public String STAR4;
    public String STAR3;
    public String STAR2;
    public String STAR1;
    public String PERCOUNT;
    public String PERAVG;

    /**
     * Width values are not derived from the STAR fields here; they must be set separately and can
     * disagree with them.
     */
    public String star5Width;
    public String star4Width;
    public String star3Width;
    public String star2Width;
    public String star1Width;

    /**
     * Accessors for the upper-case fields keep the field's case in their names, as in getSTAR5 and
     * setPERAVG.
     */
    public String getStar1Width(){
        return star1Width;
    }

    public void setStar1Width(String star1Width){
        this.star1Width = star1Width;
    }

    public String getStar2Width(){
        return star2Width;
    }

    public void setStar2Width(String star2Width){
        this.star2Width = star2Width;
    }

    public String getPERAVG(){
        return PERAVG;
    }

    public void setPERAVG(String PERAVG){
        this.PERAVG = PERAVG;
    }

    public String getSTAR4(){
        return STAR4;
    }

    public void setSTAR4(String STAR4){
        this.STAR4 = STAR4;
    }

    public String getPERCOUNT(){
        return PERCOUNT;
    }

    public void setPERCOUNT(String PERCOUNT){
        this.PERCOUNT = PERCOUNT;
    }

    public String getSTAR5(){
        return STAR5;
    }

    public void setSTAR5(String STAR5){
        this.STAR5 = STAR5;
    }

    public String getSTAR2(){
        return STAR2;
    }

    public void setSTAR2(String STAR2){
        this.STAR2 = STAR2;
    }

    public String getSTAR3(){
        return STAR3;
    }

    public void setSTAR3(String STAR3){
        this.STAR3 = STAR3;
    }

    public String getStar5Width(){
        return star5Width;
    }

    public void setStar5Width(String star5Width){
        this.star5Width = star5Width;
    }

    public String getStar4Width(){
        return star4Width;
    }

    public void setStar4Width(String star4Width){
        this.star4Width = star4Width;
    }

    public String getSTAR1(){
        return STAR1;
    }

    public void setSTAR1(String STAR1){
        this.STAR1 = STAR1;
    }

    public String getStar3Width(){
        return star3Width;
    }

    public void setStar3Width(String star3Width){
        this.star3Width = star3Width;
    }

}
