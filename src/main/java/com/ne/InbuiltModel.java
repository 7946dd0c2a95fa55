/*
 * Stores the profile data of six built-in models as parallel arrays. Every array has six entries,
 * and index i in each array describes the same model.
 */
package com.ne;

public final class InbuiltModel {
   
    /**
     * These are public static, so other classes read them directly by model index.
     */
    public static final String[] mNickName = {"Aria","Bella","Clara","Dina","Elsa","Fiona"};
    public final static  String[] mCity    = {"Mumbai","Mumbai","Mumbai","Mumbai","Thane","Mumbai"};
    public final static  String[] mGender  = {"Female","Female","Female","Female","Female","Female"};
    /**
     * Dates are written month/day/year. In the first entry the middle field is 20, which cannot be
     * a month.
     */
    public final static  String[] mBirthdate = {"08/20/1991","09/02/1987","09/28/1996","09/22/1985","11/22/1989","07/26/1988"};
    public final static  String[] mPR      = {"A devilish beautiful flower ","Model,Anchor,Interested in modelling","I am cool and i love modelling","Model,Interesting in Acting,Modelling","Actress, Interested in modelling","Working,Interested in modelling"};
    public final static  String[] mHeight  = {"5,6'","5'5","5'2","5'6","5'4","5'5"};
    public final static  String[] mBloodType = {"O+ve","B+ve","B-ve","A+ve","O+ve","B+ve"};
    public final static  String[] mBodyType  = {"Fair","Slim","Slim","Slim","Slim","Wheatish"};
    public final static  String[] mEmail     = {"aria@mail.example","bella@mail.example","clara@mail.example","dina@mail.example","elsa@mail.example","fiona@mail.example"};
    public final static  String[] mHobby     = {"Sketing,Dancing & Entertaining",
    										    "Dancing,Swimming","Modelling",
    										    "Dancing,Reading","Acting","Acting,Dancing,Shiopping"};
    public final static  String[] mOccupation = {"Anchoring","Model,Actress","Student cum Model","Modelling & Acting","Actress","Software Engineer"};
	/**
	 * Holds an x and a y value for each model, read together at the same index as the profile
	 * arrays.
	 */
	public final static  int[]	  timeX			= {80,140,100,55,   50 ,80};
	public final static  int[]	  timeY			= {170,95,200,115,130,205};;    
}
