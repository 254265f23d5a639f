/*
 * Copies every key of a Bundle into the public map Tp with its getString value; a null bundle
 * leaves Tp empty.
 */
package com.tencent.open.b;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

public class b_2 implements Serializable {
    public final HashMap<String, String> Tp = new HashMap<>();

    public b_2(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Tp.put(key, bundle.getString(key));
            }
        }
    }
}
