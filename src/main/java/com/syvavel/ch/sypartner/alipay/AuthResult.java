package com.syvavel.ch.sypartner.alipay;

import java.util.Map;

/**
 * 支付宝授权结果: resultStatus from the answer map, and result_code and auth_code from its result,
 * which reads key=value&key=value (values in quotes when removeBrackets asks to strip them).
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * A null map leaves all three fields null. A map without "result" sets only resultStatus.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' is skipped. A value may itself contain '=', because only the
            // first one splits key from value.
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // Strips one pair of surrounding quotes, so "\"200\"" becomes 200. The length check
            // keeps a lone quote character as it is.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // The key is matched as a prefix of the whole pair. If a key repeats, the later pair
            // overwrites the earlier one.
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /** "200" when the authorisation was granted. */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
