// Stand-in for the StartApp SDK's ad (not rebuilt: no network, holds nothing).
package com.startapp.android.publish;

public class Ad {
}
