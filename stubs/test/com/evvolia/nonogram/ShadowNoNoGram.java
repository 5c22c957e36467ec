// Stand-in for libMyGame, the native game (engine, plain): a Robolectric shadow of NoNoGram's
// native static methods that records each call in order, as "name args" (a message's first byte as
// its letter, then its second byte). Registered in robolectric.properties, which also keeps
// System.loadLibrary("MyGame") from failing.
package com.evvolia.nonogram;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(NoNoGram.class)
public class ShadowNoNoGram extends ShadowActivity {
    /** What the game received, oldest first. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private static void receive(String call) {
        received.add(call);
    }

    @Implementation
    protected static void setGooPlayMessage(byte[] _byData) {
        receive("setGooPlayMessage " + (char) _byData[0] + " " + _byData[1]);
    }

    @Implementation
    protected static void setChargePrice(String _price) {
        receive("setChargePrice " + _price);
    }

    @Implementation
    protected static void setCountryLang(String _country, int _lang) {
        receive("setCountryLang " + _country + " " + _lang);
    }

    @Implementation
    protected static void setReward(byte[] _byNum, int _opp) {
        receive("setReward " + (char) _byNum[0] + " " + _opp);
    }

    @Implementation
    protected static void setUuid(String _uuid) {
        receive("setUuid " + _uuid);
    }

    @Implementation
    protected static void setAppVersion(String _vcode, String _vname) {
        receive("setAppVersion " + _vcode + " " + _vname);
    }

    @Implementation
    protected static void setLoadSnapshot(String _byTemp) {
        receive("setLoadSnapshot " + _byTemp);
    }
}
