/*
 * Fixes the resource id of each exercise and sound entry as a literal constant, so callers compile
 * the values in, and they hold only while they match the generated resource table. The values run
 * without gaps from 0x7f0a0000 to 0x7f0a0040, one per entry, in alphabetical order of name. Each
 * of the 30 exercise names has a matching constant prefixed with sound, and five sound constants
 * have no exercise counterpart.
 */
package com.pelbetor.dailyabworkoutpaid;

/**
 * Resource ids of the exercise media
 *
 */
public final class WorkoutIds {

    /**
     * Alphabetical order puts every sound entry between scissors and straightlegcurlup, so the
     * exercise ids form two runs: 0x7f0a0000 to 0x7f0a0019 here and 0x7f0a003d to 0x7f0a0040
     * below.
     */
    public static final int basiccrunch = 0x7f0a0000; //2131361792
    public static final int bentkneecurlup = 0x7f0a0001; //2131361793
    public static final int bicyclecrunch = 0x7f0a0002; //2131361794
    public static final int crossovercrunch = 0x7f0a0003; //2131361795
    public static final int csitrotation = 0x7f0a0004; //2131361796
    public static final int diagonalcrunch = 0x7f0a0005; //2131361797
    public static final int halfcurl = 0x7f0a0006; //2131361798
    public static final int halfcurlback = 0x7f0a0007; //2131361799
    public static final int halfmoonleft = 0x7f0a0008; //2131361800
    public static final int halfmoonright = 0x7f0a0009; //2131361801
    public static final int heeltaps = 0x7f0a000a; //2131361802
    public static final int hingehold = 0x7f0a000b; //2131361803
    public static final int hipcircles = 0x7f0a000c; //2131361804
    public static final int inoutteaser = 0x7f0a000d; //2131361805
    public static final int kneelingsidebends = 0x7f0a000e; //2131361806
    public static final int leftobliquecrunch = 0x7f0a000f; //2131361807
    public static final int leftsideplank = 0x7f0a0010; //2131361808
    public static final int longarmcrunch = 0x7f0a0011; //2131361809
    public static final int plank = 0x7f0a0012; //2131361810
    public static final int plankwithkneepulls = 0x7f0a0013; //2131361811
    public static final int reversecrunch = 0x7f0a0014; //2131361812
    public static final int rightobliquecrunch = 0x7f0a0015; //2131361813
    public static final int rightsideplank = 0x7f0a0016; //2131361814
    public static final int rollup = 0x7f0a0017; //2131361815
    public static final int rowyourboat = 0x7f0a0018; //2131361816
    public static final int scissors = 0x7f0a0019; //2131361817
    /**
     * A sound id can't be found by adding a fixed offset to its exercise id. basiccrunch
     * 0x7f0a0000 pairs with 0x7f0a001a, a gap of 0x1a, but plank 0x7f0a0012 pairs with 0x7f0a0031,
     * a gap of 0x1f, because the chime and newcompleted entries sort in between.
     */
    public static final int soundbasiccrunch = 0x7f0a001a; //2131361818
    public static final int soundbentkneecurlup = 0x7f0a001b; //2131361819
    public static final int soundbicyclecrunch = 0x7f0a001c; //2131361820
    /**
     * soundchime, soundchimeapplause and soundchimehigh are three of the five sound constants with
     * no exercise of the same name.
     */
    public static final int soundchime = 0x7f0a001d; //2131361821
    public static final int soundchimeapplause = 0x7f0a001e; //2131361822
    public static final int soundchimehigh = 0x7f0a001f; //2131361823
    public static final int soundcrossovercrunch = 0x7f0a0020; //2131361824
    public static final int soundcsitrotation = 0x7f0a0021; //2131361825
    public static final int sounddiagonalcrunch = 0x7f0a0022; //2131361826
    public static final int soundhalfcurl = 0x7f0a0023; //2131361827
    public static final int soundhalfcurlback = 0x7f0a0024; //2131361828
    public static final int soundhalfmoonleft = 0x7f0a0025; //2131361829
    public static final int soundhalfmoonright = 0x7f0a0026; //2131361830
    public static final int soundheeltaps = 0x7f0a0027; //2131361831
    public static final int soundhingehold = 0x7f0a0028; //2131361832
    public static final int soundhipcircles = 0x7f0a0029; //2131361833
    public static final int soundinoutteaser = 0x7f0a002a; //2131361834
    public static final int soundkneelingsidebends = 0x7f0a002b; //2131361835
    public static final int soundleftobliquecrunch = 0x7f0a002c; //2131361836
    public static final int soundleftsideplank = 0x7f0a002d; //2131361837
    public static final int soundlongarmcrunch = 0x7f0a002e; //2131361838
    /**
     * soundnewcompleted and soundnewcompletedapplause are the other two sound constants without an
     * exercise counterpart.
     */
    public static final int soundnewcompleted = 0x7f0a002f; //2131361839
    public static final int soundnewcompletedapplause = 0x7f0a0030; //2131361840
    public static final int soundplank = 0x7f0a0031; //2131361841
    public static final int soundplankwithkneepulls = 0x7f0a0032; //2131361842
    public static final int soundreversecrunch = 0x7f0a0033; //2131361843
    public static final int soundrightobliquecrunch = 0x7f0a0034; //2131361844
    public static final int soundrightsideplank = 0x7f0a0035; //2131361845
    public static final int soundrollup = 0x7f0a0036; //2131361846
    public static final int soundrowyourboat = 0x7f0a0037; //2131361847
    public static final int soundscissors = 0x7f0a0038; //2131361848
    public static final int soundstraightlegcurlup = 0x7f0a0039; //2131361849
    public static final int soundstraightlegreach = 0x7f0a003a; //2131361850
    public static final int soundverticallegcrunch = 0x7f0a003b; //2131361851
    public static final int soundweightedcrunch = 0x7f0a003c; //2131361852
    /**
     * Exercise ids resume here, one step after soundweightedcrunch at 0x7f0a003c.
     */
    public static final int straightlegcurlup = 0x7f0a003d; //2131361853
    public static final int straightlegreach = 0x7f0a003e; //2131361854
    public static final int verticallegcrunch = 0x7f0a003f; //2131361855
    /**
     * The highest value is entry 64 counting from zero, so the class holds 65 constants in all.
     */
    public static final int weightedcrunch = 0x7f0a0040; //2131361856
}
