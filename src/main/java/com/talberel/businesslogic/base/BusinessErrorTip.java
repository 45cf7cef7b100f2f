/*
 * Turns a numeric business error code into a user-facing message. getErrorTip(int) maps each known
 * code to a string resource id through one switch, and getErrorTip(Context, int, String) resolves
 * that id to text, preferring a caller-supplied message only when the code has no specific
 * resource. Codes are grouped by range: low single digits are common results, 2000s mostly user
 * and account resources, 3000s device, cloud storage and report resources, 4000s messages, 5000s
 * records, 9000s friends, 10000s discovery, 12000s request format, 23000s account and third-party
 * binding. Nothing is cached and the class holds no state.
 */
package com.talberel.businesslogic.base;

import android.content.Context;
import android.text.TextUtils;

import com.talberel.businesslogic.R;

public class BusinessErrorTip {
    /**
     * Has no fields; both lookups are static, so an instance is never needed to use them.
     */
    public BusinessErrorTip() {
    }

    public static String getErrorTip(Context context, int errcode, String optionalValue) {
        // With no Context nothing can be resolved, so an empty string is returned before the code
        // is even looked up.
        if (context == null) {
            return "";
        } else {
            int id = getErrorTip(errcode);
            // The optional text wins only when the id is the generic tip and the text is
            // non-empty. Example: code 7 with "Disk full" returns "Disk full"; code 7 with an
            // empty string returns the generic tip string; code 3009 with "Disk full" returns the
            // device-offline string and ignores the text; code 0 returns the ok string, since it
            // is not the generic tip.
            return id == R.string.mobile_common_bec_common_tip && !TextUtils.isEmpty(optionalValue) ? optionalValue : context.getString(id);
        }
    }

    /**
     * Pure lookup with no side effects; the result is always a valid resource id, because every
     * path either assigns a specific id or keeps the generic tip set below.
     */
    public static int getErrorTip(int errcode) {
        // Starting from the generic tip makes it the fallback for every code without a case, such
        // as 10, 2012, 3010, 4002 or any negative value, so callers never receive zero or an
        // unknown id.
        int id = R.string.mobile_common_bec_common_tip;
        switch(errcode) {
            // Zero is the only code mapped to the ok string, which is also how the two-argument
            // caller knows not to substitute its optional text.
            case 0:
                id = R.string.mobile_common_bec_common_ok;
                break;
            // Codes 1, 2, 5, 7, 8 and 9 are listed explicitly but assign the same generic tip as
            // the default, so removing these cases would not change any result.
            case 1:
                id = R.string.mobile_common_bec_common_tip;
                break;
            case 2:
                id = R.string.mobile_common_bec_common_tip;
                break;
            case 3:
                id = R.string.mobile_common_bec_common_auth_error;
                break;
            case 4:
                id = R.string.mobile_common_bec_common_forbidden;
                break;
            case 5:
                id = R.string.mobile_common_bec_common_tip;
                break;
            case 6:
                id = R.string.mobile_common_bec_common_precondition_failed;
                break;
            case 7:
                id = R.string.mobile_common_bec_common_tip;
                break;
            case 8:
                id = R.string.mobile_common_bec_common_tip;
                break;
            case 9:
                id = R.string.mobile_common_bec_common_tip;
                break;
            // 10 has no case and falls back to the generic tip, while 11, 12 and 13 have their own
            // timeout, network and expiry strings.
            case 11:
                id = R.string.mobile_common_bec_common_timeout;
                break;
            case 12:
                id = R.string.mobile_common_bec_common_network_unusual;
                break;
            case 13:
                id = R.string.mobile_common_bec_common_auth_expire;
                break;
            // The 2000 block is not contiguous: 2012 to 2014, 2016, 2017 and 2026 are absent and
            // fall back to the generic tip.
            case 2001:
                id = R.string.mobile_common_bec_user_name_exist;
                break;
            case 2002:
                id = R.string.mobile_common_bec_user_phone_exist;
                break;
            case 2003:
                id = R.string.mobile_common_bec_user_valid_error;
                break;
            case 2004:
                id = R.string.mobile_common_bec_user_valid_send_failed;
                break;
            case 2005:
                id = R.string.mobile_common_bec_user_save_icon_failed;
                break;
            case 2006:
                id = R.string.mobile_common_bec_user_third_account_valid_failed;
                break;
            case 2007:
                id = R.string.mobile_common_bec_user_third_account_bind_others;
                break;
            case 2008:
                // 2008 shares its resource with 22004, so two different codes produce the same
                // user freeze message.
                id = R.string.mobile_common_bec_user_freeze;
                break;
            case 2009:
                id = R.string.mobile_common_bec_user_third_account_not_bind;
                break;
            case 2010:
                // Although numbered with the user codes, 2010 and 2015 select resources from the
                // common group.
                id = R.string.mobile_common_bec_common_password_error;
                break;
            case 2011:
                id = R.string.mobile_common_bec_user_get_valid_code_too_many;
                break;
            case 2015:
                id = R.string.mobile_common_bec_common_account_error;
                break;
            case 2018:
                id = R.string.mobile_common_bec_user_invalid_phone;
                break;
            case 2019:
                id = R.string.mobile_common_bec_user_send_validation_over_ten_times;
                break;
            case 2020:
                // 2020 is the one code in the 2000 block that selects a device-manager resource.
                id = R.string.mobile_common_bec_dev_manager_cam_wifi_null;
                break;
            case 2021:
                id = R.string.mobile_common_bec_user_invalid_account;
                break;
            case 2022:
                id = R.string.mobile_common_bec_user_invalid_valid_code;
                break;
            case 2023:
                id = R.string.mobile_common_bec_user_invalid_unbind_third_account_not_the_same;
                break;
            case 2024:
                id = R.string.mobile_common_bec_user_valid_is_limit;
                break;
            case 2025:
                id = R.string.mobile_common_bec_user_valid_is_expired;
                break;
            case 2027:
                id = R.string.mobile_common_bec_user_single_sign_error;
                break;
            // 2028 explicitly selects the generic tip, which lets the two-argument caller show a
            // server-provided message for it.
            case 2028:
                id = R.string.mobile_common_bec_common_tip;
                break;
            case 2029:
                id = R.string.mobile_common_bec_request_frequency_limit_of_ip;
                break;
            case 2030:
                id = R.string.mobile_common_bec_request_frequency_limit_of_user;
                break;
            // The 3000 block covers device, sharing, cloud storage, upgrade and linkage resources,
            // with gaps at 3010, 3011, 3030 to 3032 and 3036 that fall back to the generic tip.
            case 3001:
                id = R.string.mobile_common_bec_device_not_exist;
                break;
            case 3002:
                id = R.string.mobile_common_bec_device_regcode_error;
                break;
            case 3003:
                id = R.string.mobile_common_bec_device_add_by_yourself;
                break;
            case 3004:
                id = R.string.mobile_common_bec_device_project_not_match;
                break;
            case 3005:
                id = R.string.mobile_common_bec_device_not_added;
                break;
            case 3006:
                id = R.string.mobile_common_bec_device_add_by_other;
                break;
            case 3007:
                id = R.string.mobile_common_bec_device_share_info_error;
                break;
            case 3008:
                id = R.string.mobile_common_bec_device_update_channel_fail;
                break;
            case 3009:
                id = R.string.mobile_common_bec_device_offline;
                break;
            // 3012 selects a resource from the user group even though it sits among device codes.
            case 3012:
                id = R.string.mobile_common_bec_user_get_user_not_lorreno_user;
                break;
            case 3013:
                id = R.string.mobile_common_bec_media_play_cloud_build_not_complete;
                break;
            case 3014:
                id = R.string.mobile_common_bec_media_play_camera_version_not_support;
                break;
            case 3015:
                id = R.string.mobile_common_bec_live_share_update_end_time_failed;
                break;
            case 3016:
                id = R.string.mobile_common_bec_device_has_deleted;
                break;
            case 3017:
                id = R.string.mobile_common_bec_device_share_more_than_limit;
                break;
            case 3018:
                id = R.string.mobile_common_bec_add_device_valid_error;
                break;
            case 3019:
                id = R.string.mobile_common_bec_add_bind_device_error_tip;
                break;
            case 3020:
                id = R.string.mobile_common_bec_device_cloud_storage_card_not_exist;
                break;
            case 3021:
                id = R.string.mobile_common_bec_device_cloud_storage_card_charge_already;
                break;
            case 3022:
                id = R.string.mobile_common_bec_device_cloud_storage_card_expired;
                break;
            case 3023:
                id = R.string.mobile_common_bec_device_upgrade_address_error;
                break;
            case 3024:
                id = R.string.mobile_common_bec_device_upgrade_not;
                break;
            case 3025:
                id = R.string.mobile_common_bec_ap_linkage_limit;
                break;
            case 3026:
                id = R.string.mobile_common_bec_device_linkage_limit;
                break;
            case 3027:
                id = R.string.mobile_common_bec_live_share_expire_time_invalid;
                break;
            case 3028:
                id = R.string.mobile_common_bec_device_no_link;
                break;
            case 3029:
                id = R.string.mobile_common_bec_cloud_storage_no_default;
                break;
            // From 3033 on the block moves into unlock, snapshot key and report resources.
            case 3033:
                id = R.string.mobile_common_bec_device_unlock_no_more;
                break;
            case 3034:
                id = R.string.mobile_common_bec_dev_manager_snapkey_no_more;
                break;
            case 3035:
                id = R.string.mobile_common_bec_dev_manager_snapkey_times_over_limit;
                break;
            case 3037:
                // 3037 to 3046 all select resources whose names carry the report prefix, each code
                // mapping to a distinct one.
                id = R.string.mobile_common_bec_report_for_bind_device_not_delete;
                break;
            case 3038:
                id = R.string.mobile_common_bec_report_rename_not_duplicate;
                break;
            case 3039:
                id = R.string.mobile_common_bec_report_third_pay_type_not_support;
                break;
            case 3040:
                id = R.string.mobile_common_bec_report_strategy_not_duplicate_get;
                break;
            case 3041:
                id = R.string.mobile_common_bec_report_strategy_not_exist;
                break;
            case 3042:
                id = R.string.mobile_common_bec_report_not_match;
                break;
            case 3043:
                id = R.string.mobile_common_bec_report_for_open_strategy_not_delete;
                break;
            case 3044:
                id = R.string.mobile_common_bec_report_name_not_match;
                break;
            case 3045:
                id = R.string.mobile_common_bec_report_not_exist;
                break;
            case 3046:
                id = R.string.mobile_common_bec_report_device_unbind_table;
                break;
            // The 4000 block has only 4001 and 4003; 4002 falls back to the generic tip.
            case 4001:
                id = R.string.mobile_common_bec_message_page_size_too_big;
                break;
            case 4003:
                id = R.string.mobile_common_bec_message_no_more;
                break;
            // Record codes 5001 and 5003 are the only entries in the 5000 range; 5002 is absent.
            case 5001:
                id = R.string.mobile_common_bec_record_cloud_storage_not_found;
                break;
            case 5003:
                id = R.string.mobile_common_bec_record_share_limit;
                break;
            // 8003 is the single entry in the 8000 range and selects a device-offline resource
            // separate from the one used for 3009.
            case 8003:
                id = R.string.mobile_common_bec_ap_device_offline;
                break;
            // Friend codes skip 9002, 9003, 9006 and 9007, which use the generic tip.
            case 9001:
                id = R.string.mobile_common_bec_friend_no_found;
                break;
            case 9004:
                id = R.string.mobile_common_bec_friend_save_friend_failed;
                break;
            case 9005:
                id = R.string.mobile_common_bec_friend_already_added;
                break;
            case 9008:
                id = R.string.mobile_common_bec_friend_add_not_exists;
                break;
            // 9009 maps to the same already-added resource as 9005, so these two codes give
            // identical text.
            case 9009:
                id = R.string.mobile_common_bec_friend_already_added;
                break;
            case 9010:
                id = R.string.mobile_common_bec_friend_add_invalidate_refuse;
                break;
            // The 10000 block is contiguous from 10001 to 10006, each selecting a discovery
            // resource.
            case 10001:
                id = R.string.mobile_common_bec_discovery_live_activity_un_init_error;
                break;
            case 10002:
                id = R.string.mobile_common_bec_discovery_live_activity_not_exist;
                break;
            case 10003:
                id = R.string.mobile_common_bec_discovery_live_activity_no_more;
                break;
            case 10004:
                id = R.string.mobile_common_bec_discovery_live_detail_comment_not_comment_info;
                break;
            case 10005:
                id = R.string.mobile_common_bec_discovery_live_detail_comment_no_more;
                break;
            case 10006:
                id = R.string.mobile_common_bec_discovery_live_activity_source_not_exist;
                break;
            // Request format codes run 12001 to 12006 except 12004, which falls back to the
            // generic tip.
            case 12001:
                id = R.string.mobile_common_bec_request_params_format_error;
                break;
            case 12002:
                id = R.string.mobile_common_bec_request_method_not_support_error;
                break;
            case 12003:
                id = R.string.mobile_common_bec_request_illegal_content_type;
                break;
            case 12005:
                id = R.string.mobile_common_bec_request_content_length_not_exist;
                break;
            case 12006:
                // 12006 selects a device resource despite being numbered with the request codes.
                id = R.string.mobile_common_bec_device_not_bind_or_channel_not_exist;
                break;
            // These four codes are spaced by hundreds rather than consecutive, so a nearby value
            // such as 14201 gets the generic tip.
            case 14200:
                id = R.string.mobile_common_bec_live_share_exist;
                break;
            case 14300:
                id = R.string.mobile_common_bec_device_custom_encryption;
                break;
            case 14600:
                id = R.string.mobile_common_bec_add_family_face_limit;
                break;
            case 14700:
                id = R.string.mobile_common_bec_no_such_medium_error;
                break;
            // 22004 reuses the user freeze resource already mapped for 2008.
            case 22004:
                id = R.string.mobile_common_bec_user_freeze;
                break;
            // The 23000 block runs contiguously from 23002 to 23028; 23001 has no case and falls
            // back to the generic tip.
            case 23002:
                id = R.string.mobile_common_bec_account_phone_exist;
                break;
            case 23003:
                id = R.string.mobile_common_bec_account_email_exist;
                break;
            case 23004:
                id = R.string.mobile_common_bec_account_phone_error;
                break;
            case 23005:
                id = R.string.mobile_common_bec_account_email_error;
                break;
            case 23006:
                id = R.string.mobile_common_bec_account_password_error;
                break;
            case 23007:
                id = R.string.mobile_common_bec_account_phone_bind;
                break;
            case 23008:
                id = R.string.mobile_common_bec_account_email_bind;
                break;
            case 23009:
                id = R.string.mobile_common_bec_account_save_icon_fail;
                break;
            // 23010 to 23019 select third-party resources, while 23020 to 23025 switch to the
            // common validation group.
            case 23010:
                id = R.string.mobile_common_bec_third_code_expire;
                break;
            case 23011:
                id = R.string.mobile_common_bec_third_author_fail;
                break;
            case 23012:
                id = R.string.mobile_common_bec_third_not_bind_account;
                break;
            case 23013:
                id = R.string.mobile_common_bec_third_phone_bind;
                break;
            case 23014:
                id = R.string.mobile_common_bec_third_email_bind;
                break;
            case 23015:
                id = R.string.mobile_common_bec_third_phone_exist;
                break;
            case 23016:
                id = R.string.mobile_common_bec_third_email_exist;
                break;
            case 23017:
                id = R.string.mobile_common_bec_third_valid_error;
                break;
            case 23018:
                id = R.string.mobile_common_bec_third_exist;
                break;
            case 23019:
                id = R.string.mobile_common_bec_third_error;
                break;
            case 23020:
                id = R.string.mobile_common_bec_common_valid_error;
                break;
            case 23021:
                id = R.string.mobile_common_bec_common_valid_expire;
                break;
            case 23022:
                id = R.string.mobile_common_bec_common_valid_limit;
                break;
            case 23023:
                id = R.string.mobile_common_bec_common_valid_too_many;
                break;
            case 23024:
                id = R.string.mobile_common_bec_common_valid_send_failed;
                break;
            case 23025:
                id = R.string.mobile_common_bec_common_valid_code_is_limit;
                break;
            case 23026:
                id = R.string.mobile_common_bec_account_phone_is_none;
                break;
            case 23027:
                id = R.string.mobile_common_bec_account_email_is_none;
                break;
            case 23028:
                id = R.string.mobile_common_bec_account_single_account;
                break;
            // The last case needs no break because control already reaches the end of the switch.
            case 100001:
                id = R.string.mobile_common_bec_common_account_freeze;
        }

        return id;
    }
}
