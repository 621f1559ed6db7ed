/*
 * Data holder reused for several unrelated record kinds: a recipe, an item row, a URL/response
 * pair, an alarm, a story and a search string. Each kind has its own group of fields with matching
 * accessors, and the constructors differ by parameter count or first parameter type, so the one
 * called decides which group is filled. Fields outside that group keep Java defaults, null for
 * strings and 0 for ints, until a setter changes them.
 */
package com.welsabex.lunchrecipes;

public class Contact {

    /**
     * Each int key reads 0 until assigned: _id by the nine-argument constructor or setID, and
     * _sid2, _id3 and _id4 only by their setters.
     */
    int _id4;
    int _sid5;
    int _sid2;
    int _id3;
    int _id;
    /**
     * Recipe group; servings, calory and the rest are all Strings, so no number parsing happens in
     * this class.
     */
    String _name;
    String _imageurl;
    String _duration;
    String _ingrediants;
    String _directions;
    String _servings;
    String _calory;
    String _nutfacts;
    /**
     * Search group, filled by the one-string constructor or setSearches.
     */
    String _search6;

    /**
     * Item group; _id2 is a String key, separate from the int _sid2.
     */
    String _id2;
    String _name2;
    String _ingrediants2;
    /**
     * Response group, filled by the two-string constructor.
     */
    String _url3;
    String _response3;
    /**
     * Alarm group; no constructor fills it, so these fields change only through their setters.
     */
    String _settime4;
    String _ringtime4;
    String _note4;

    /**
     * Story group, filled by the six-string constructor.
     */
    String _storyurl5;
    String _storyimgurl5;
    String _auther5;
    String _autherimg5;
    String _storytitle5;
    String _storydesc5;

    // Empty constructor
    public Contact(){

    }
    // constructor
    public Contact(int id, String name, String imageurl, String duration, String ingrediants, String directions, String servings, String calory, String nutfacts){
        // Fills only the recipe group; every other group stays null or 0.
        this._id = id;
        this._name = name;
        this._imageurl = imageurl;
        this._duration = duration;
        this._ingrediants = ingrediants;
        this._directions = directions;
        this._servings = servings;
        this._calory = calory;
        this._nutfacts = nutfacts;


    }

    // constructor
    public Contact(String name, String imageurl, String duration, String ingrediants, String directions, String servings, String calory, String nutfacts){
        // Same as the nine-argument form but leaves _id at 0, so a caller needing the key must
        // call setID afterwards.
        this._name = name;
        this._imageurl = imageurl;
        this._duration = duration;
        this._ingrediants = ingrediants;
        this._directions = directions;
        this._servings = servings;
        this._calory = calory;
        this._nutfacts = nutfacts;
    }
    // getting ID
    public int getID(){
        // Returns 0 for any object not built with the nine-argument constructor, unless setID was
        // called.
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }

    // getting imageurl
    public String getImageurl(){
        return this._imageurl;
    }

    // setting imageurl
    public void setImageurl(String imageurl){
        this._imageurl = imageurl;
    }

    // getting duration
    public String getDuration(){
        return this._duration;
    }

    // setting duration
    public void setDuration(String duration){
        this._duration = duration;
    }

    // getting ingrediants
    public String getIngrediants(){
        return this._ingrediants;
    }

    // setting ingrediants
    public void setIngrediants(String ingrediants){
        this._ingrediants = ingrediants;
    }

    // getting directions
    public String getDirections(){
        return this._directions;
    }

    // setting directions
    public void setDirections(String directions){
        this._directions = directions;
    }

    // getting servings
    public String getServings(){
        return this._servings;
    }

    // setting servings
    public void setServings(String servings){
        this._servings = servings;
    }

    // getting calory
    public String getCalory(){
        return this._calory;
    }

    // setting calory
    public void setCalory(String calory){
        this._calory = calory;
    }

    // getting nutrition facts
    public String getNutfacts(){
        return this._nutfacts;
    }

    // setting nutrition facts
    public void setNutfacts(String nutfacts){
        this._nutfacts = nutfacts;
    }

    //constructor Item Table
    public Contact(String id, String name, String ingrediants){
        // Three strings select this constructor; it fills the item group and leaves the recipe
        // fields null, so getName returns null here and the name is read through getName2.
        this._id2 = id;
        this._name2 = name;
        this._ingrediants2 = ingrediants;
    }

    // getting _sid2
    public int getSID2(){
        // No constructor takes _sid2, so this stays 0 until setSID2 runs.
        return this._sid2;
    }

    // getting _id2
    public String getID2(){
        return this._id2;
    }

    // getting _name2
    public String getName2(){
        return this._name2;
    }

    // getting _ingrediants2
    public String getIng2(){
        return this._ingrediants2;
    }


    // setting _sid2
    public void setSID2(int sid){
        this._sid2 = sid;
    }
    // setting _id2
    public void setID2(String id){
        this._id2 = id;
    }

    // setting _name2
    public void setName2(String name){
        this._name2 = name;
    }

    // setting _ingrediants2
    public void setIng2(String ingredients){
        this._ingrediants2 = ingredients;
    }

    //constructor response table
    public Contact(String url,String response){
        // Two strings select this constructor; _id3 is not a parameter and stays 0 until setID3.
        this._url3 = url;
        this._response3 = response;
    }


    // getting _id3
    public int getID3(){
        return this._id3;
    }

    // getting _url3
    public String getURL3(){
        // Null unless set by the two-string constructor or setURL3.
        return this._url3;
    }

    // getting _response3
    public String getRESPONSE3(){
        return this._response3;
    }


    // setting _id3
    public void setID3(int id){
        this._id3 = id;
    }
    // setting _url3
    public void setURL3(String url){
        this._url3 = url;
    }

    // setting _response3
    public void setRESPONSE3(String response){this._response3 = response; }

    //alarm table

    // getting _id4
    public int getID4(){
        // Stays 0 until setID4, since no constructor assigns the alarm group.
        return this._id4;
    }

    // getting _settime4
    public String getSETTIME4(){
        return this._settime4;
    }

    // getting _ringtime4
    public String getRINGTIME4(){
        return this._ringtime4;
    }

    // getting _note4
    public String getNOTE4(){
        return this._note4;
    }


    // setting _id4
    public void setID4(int id){
        this._id4 = id;
    }
    // setting _settime4
    public void setSETTIME4(String settime){
        this._settime4 = settime;
    }
    // setting _ringtime4
    public void setRINGTIME4(String ringtime){this._ringtime4 = ringtime; }
    // setting _note4
    public void setNOTE4(String note){this._note4 = note; }

    //constructor Stories table
    public Contact(String storyurl, String storyimgurl, String auther, String autherimg, String storytitle, String storydesc){
        // Six strings select this constructor; its arity differs from the eight-string recipe
        // form, so overload resolution never confuses the two.
        this._storyurl5 = storyurl;
        this._storyimgurl5 = storyimgurl;
        this._auther5 = auther;
        this._autherimg5 = autherimg;
        this._storytitle5 = storytitle;
        this._storydesc5 = storydesc;
    }

    // getting _storyurl5
    public String getStoryurl(){
        // The story accessors read and write only the fields ending in 5 and never touch the
        // recipe _name or _imageurl.
        return this._storyurl5;
    }

    // getting _storyimgurl5
    public String getStoryimgurl(){
        return this._storyimgurl5;
    }

    // getting _auther5
    public String getAuther(){
        return this._auther5;
    }

    // getting _autherimg5
    public String getAutherimg(){
        return this._autherimg5;
    }

    // getting _storytitle5
    public String getStorytitle(){
        return this._storytitle5;
    }

    // getting _storydesc5
    public String getStorydesc(){
        return this._storydesc5;
    }


    // setting _storyurl5
    public void setStoryurl(String url){
        this._storyurl5 = url;
    }
    // setting _storyimgurl5
    public void setStoryimgurl(String imgurl){this._storyimgurl5 = imgurl; }
    // setting _auther5
    public void setAuther(String auther){this._auther5 = auther; }
    // setting _autherimg5
    public void setAutherimg(String autherimg){this._autherimg5 = autherimg; }
    // setting _storytitle5
    public void setStorytitle(String title){this._storytitle5 = title; }
    // setting _storydesc5
    public void setStorydesc(String desc){this._storydesc5 = desc; }

    //constructor searches table
    public Contact(String search){
        // A single string selects this constructor; all other groups stay null or 0.
        this._search6 = search;
    }

    // getting _search6
    public String getSearches(){
        return this._search6;
    }

    // setting _search6
    public void setSearches(String search){
        this._search6 = search;

    }
}
