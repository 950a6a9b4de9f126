/*
 * Serializable holder with the same star-numbered, count, average and width fields as
 * ZHFeedBackDetailBean, plus startDate and endDate, all public Strings with plain accessors. No
 * value is computed, converted or checked here, so every field is null until set and none depends
 * on another.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

public class evaluateeTotalInfo implements Serializable
{
    /**
     * startDate and endDate are kept as text; nothing parses them or checks that the start comes
     * before the end.
     */
    public String endDate;
    /**
     * Width fields are stored independently of the STAR values they sit beside; setting a STAR
     * value does not update its width.
     */
    public String star1Width;
    public String star2Width;
    public String PERAVG;
    public String STAR4;
    /**
     * PERCOUNT and PERAVG are Strings too, so a caller must parse them before doing arithmetic,
     * and nothing ties PERAVG to the five STAR values.
     */
    public String PERCOUNT;
    public String STAR5;
    public String STAR2;
    public String STAR3;
    public String startDate;
    public String star5Width;
    public String star4Width;
    public String STAR1;
    public String star3Width;

    public String getStartDate(){
        return startDate;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public String getEndDate(){
        return endDate;
    }

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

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
