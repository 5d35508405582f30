/* Stand-in for the 360 game SDK's screen host, which no registry serves: an empty activity. */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
