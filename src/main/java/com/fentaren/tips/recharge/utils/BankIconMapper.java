/*
 * Maps a bank code string to the drawable resource id of that bank's icon, or returns -1 when the
 * code matches none of the listed cases.
 */
package com.fentaren.tips.recharge.utils;

import com.fentaren.tips.recharge.R;

public class BankIconMapper {
    public static int getBankIconRes(String bankCode) {
        // -1 is the result for any unmatched code, so callers must check for it before using the
        // value as a resource id.
        int res = -1;
        // Matching is exact and case-sensitive: most codes are upper case, but "xingye" must be
        // passed in lower case. A null bankCode throws NullPointerException, because a Java switch
        // on a String calls its hashCode.
        switch (bankCode) {
            case "SPDB":
                res = R.drawable.bank_spdb;
                break;
            case "NJCB":
                res = R.drawable.bank_njcb;
                break;
            case "BCCB":
                res = R.drawable.bank_bccb;
                break;
            case "CCB":
                res = R.drawable.bank_ccb;
                break;
            case "NBCB":
                res = R.drawable.bank_nbcb;
                break;
            case "ABC":
                res = R.drawable.bank_abc;
                break;
            case "xingye":
                res = R.drawable.bank_xingye;
                break;
            case "JSB":
                res = R.drawable.bank_jsb;
                break;
            case "HSBANK":
                res = R.drawable.bank_hsbank;
                break;
            case "ICBC":
                res = R.drawable.bank_icbc;
                break;
            case "GZCB":
                res = R.drawable.bank_gzcb;
                break;
            case "SZPAB":
                res = R.drawable.bank_szpab;
                break;
            case "PSBC":
                res = R.drawable.bank_psbc;
                break;
            case "HXB":
                res = R.drawable.bank_hxb;
                break;
            case "CITIC":
                res = R.drawable.bank_citic;
                break;
            case "BOS":
                res = R.drawable.bank_bos;
                break;
            case "HCCB":
                res = R.drawable.bank_hccb;
                break;
            case "COMM":
                res = R.drawable.bank_comm;
                break;
            case "CMBC":
                res = R.drawable.bank_cmbc;
                break;
            case "BOC":
                res = R.drawable.bank_boc;
                break;
            case "GDB":
                res = R.drawable.bank_gdb;
                break;
            case "CMB":
                res = R.drawable.bank_cmb;
                break;
            default:
                break;
        }
        return res;
    }
}
