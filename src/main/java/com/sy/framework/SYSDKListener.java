package com.sy.framework;

import java.util.Map;

/**
 * Takes the framework's results: 1 init succeeded, 2 init failed, 3 login succeeded, 4 login
 * failed, 5 account switch succeeded, 6 account switch failed, 7 pay succeeded, 8 pay failed,
 * 9 exit confirmed by the channel, 10 exit left to the game. A failure's params hold "code" and
 * "message".
 */
public interface SYSDKListener {
    void onCallBack(int action, Map<String, String> params);
}
