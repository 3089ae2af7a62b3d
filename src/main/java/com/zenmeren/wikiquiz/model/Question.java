/*
 * Question model that turns stored answer slots into lists for display and classifies the question
 * by its type code. getArrayAnswersOrdered puts the correct answer first and then appends only the
 * non-empty answers 2 to 4. getArrayAnswersDisordered and getAnswersCount both build on that list.
 * Aspect ratios for image answers are kept per slot and read back as a fixed list of four. For
 * hotspot questions, each answer string is parsed into a HotspotPoint, and the result is null when
 * parsing fails.
 */
package com.zenmeren.wikiquiz.model;

import android.nfc.FormatException;

import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Question model
 */
public class Question extends BaseQuestion {

    public static final int QTYPE_TEXT = 1;       //text question
    public static final int QTYPE_IMAGE = 2;      //image question
    public static final int QTYPE_AUDIO = 3;      //audio question
    public static final int QTYPE_VIDEO = 4;      //video question
    public static final int QTYPE_FREE_TEXT = 5;  //free text question
    public static final int QTYPE_IMAGE_ANSWERS = 6;      //image answers question
    public static final int QTYPE_HOTSPOT = 7;    //hotspot question

    public static final int IMAGE_ANSWERS_TYPE_CROP = 0;    //crop image answer
    public static final int IMAGE_ANSWERS_TYPE_FIT = 1;    //fit image answer

    /**
     * Integer.MIN_VALUE marks a ratio that was never set; getImageAnswersAspectRatios passes it
     * through unchanged, so readers must test for it.
     */
    private int imageAnswer1AspectRadio = Integer.MIN_VALUE;
    private int imageAnswer2AspectRadio = Integer.MIN_VALUE;
    private int imageAnswer3AspectRadio = Integer.MIN_VALUE;
    private int imageAnswer4AspectRadio = Integer.MIN_VALUE;

    /**
     * Each call builds a fresh ordered list and shuffles it in place, so two calls can return
     * different orders. The correct answer is no longer at index 0 and can only be found by
     * comparing with getCorrectAnswer().
     */
    public ArrayList<String> getArrayAnswersDisordered() {
        ArrayList<String> arrayAnswersDisordered = getArrayAnswersOrdered();
        //shuffle the answers on the array
        Collections.shuffle(arrayAnswersDisordered);
        return arrayAnswersDisordered;
    }

    public ArrayList<String> getArrayAnswersOrdered() {
        //add answers to the array
        ArrayList<String> arrayAnswersOrdered = new ArrayList<String>();

        // The correct answer is added without an emptiness check, so the list always has at least
        // one element even when that answer is null or empty.
        arrayAnswersOrdered.add(this.getCorrectAnswer());//Always add first because it is the correct one

        // Empty slots are skipped, so list indexes do not map to answer numbers: with answer 3
        // empty the result is [correct, answer2, answer4], size 3.
        if(!StringUtils.isEmpty(this.getAnswer2())) {
            arrayAnswersOrdered.add(this.getAnswer2());
        }

        if(!StringUtils.isEmpty(this.getAnswer3())) {
            arrayAnswersOrdered.add(this.getAnswer3());
        }

        if(!StringUtils.isEmpty(this.getAnswer4())) {
            arrayAnswersOrdered.add(this.getAnswer4());
        }
        return arrayAnswersOrdered;
    }

    /**
     * Unlike getArrayAnswersOrdered, nothing is skipped and the size is always 4. With an empty
     * answer 3, the two lists no longer line up index by index.
     */
    public ArrayList<Integer> getImageAnswersAspectRatios(){
        ArrayList<Integer> arrayImageAnswersAspectRatios = new ArrayList<Integer>();

        arrayImageAnswersAspectRatios.add(imageAnswer1AspectRadio);//Always add first because it is the correct one
        arrayImageAnswersAspectRatios.add(imageAnswer2AspectRadio);
        arrayImageAnswersAspectRatios.add(imageAnswer3AspectRadio);
        arrayImageAnswersAspectRatios.add(imageAnswer4AspectRadio);

        return arrayImageAnswersAspectRatios;
    }

    public int getImageAnswer1AspectRadio() {
        return imageAnswer1AspectRadio;
    }

    public void setImageAnswer1AspectRadio(int imageAnswer1AspectRadio) {
        this.imageAnswer1AspectRadio = imageAnswer1AspectRadio;
    }

    public int getImageAnswer2AspectRadio() {
        return imageAnswer2AspectRadio;
    }

    public void setImageAnswer2AspectRadio(int imageAnswer2AspectRadio) {
        this.imageAnswer2AspectRadio = imageAnswer2AspectRadio;
    }

    public int getImageAnswer3AspectRadio() {
        return imageAnswer3AspectRadio;
    }

    public void setImageAnswer3AspectRadio(int imageAnswer3AspectRadio) {
        this.imageAnswer3AspectRadio = imageAnswer3AspectRadio;
    }

    public int getImageAnswer4AspectRadio() {
        return imageAnswer4AspectRadio;
    }

    public void setImageAnswer4AspectRadio(int imageAnswer4AspectRadio) {
        this.imageAnswer4AspectRadio = imageAnswer4AspectRadio;
    }

    /**
     * The shuffle does not change the size, so this equals the ordered list's size, from 1 to 4.
     */
    public int getAnswersCount() {
        return getArrayAnswersDisordered().size();
    }

    /**
     * Any type code other than 1, 5, 6 or 7 counts as multimedia. That covers image, audio and
     * video, and also any unknown code.
     */
    public boolean isMultimedia(){
        return (this.getQtype() != QTYPE_TEXT && this.getQtype() != QTYPE_FREE_TEXT && this.getQtype() != QTYPE_IMAGE_ANSWERS && this.getQtype() != QTYPE_HOTSPOT);
    }

    public boolean isFreeText(){
        return (this.getQtype() == QTYPE_FREE_TEXT);
    }

    public boolean isImageAnswers(){
        return (this.getQtype() == QTYPE_IMAGE_ANSWERS);
    }

    public boolean isImageHotspot() { return (this.getQtype() == QTYPE_HOTSPOT);}

    /**
     * This method and the three below it print the FormatException and return null, so callers
     * must handle a null point for any answer string that does not parse.
     */
    public HotspotPoint getCorrectAnswerHotspotPoints(){
        try {
            return new HotspotPoint(this.getCorrectAnswer());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public HotspotPoint getAnswer2HotspotPoints(){
        try {
            return new HotspotPoint(this.getAnswer2());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public HotspotPoint getAnswer3HotspotPoints(){
        try {
            return new HotspotPoint(this.getAnswer3());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public HotspotPoint getAnswer4HotspotPoints() {
        try {
            return new HotspotPoint(this.getAnswer4());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }
}
