/*
 * Turns an integer error code into a user-facing message from the app's string resources. Codes 1
 * to 11 each select their own resource string. Any other value, including 0 or a negative, falls
 * back to a generic unknown-error string, so every input yields a message.
 */
package com.torteno.aislelocator;

import android.content.Context;
import android.content.res.Resources;

/**
 * Maps connection error codes to their error message strings
 */
public class LocationServiceErrorMessages {

    /**
     * Prevent instantiation of this class
     */
    private LocationServiceErrorMessages() {
    }

    /**
     * Returns the error string for a given error code.
     * @param errorCode the error code returned
     * @return the error string corresponding to the error code
     */
    public static String getErrorString(Context context, int errorCode) {

        // Get a handle to resources, to allow the method to retrieve messages.
        Resources mResources = context.getResources();

        // Define a string to contain the error message
        String errorString;

        // For each error code, get the corresponding error message
        switch (errorCode) {

            // Codes are matched literally, and each message comes from the resource named in its
            // case, so changing the wording means editing resources, not this switch.
            case 1:
                errorString = mResources.getString(R.string.connection_error_missing);
                break;
            case 2:
                errorString = mResources.getString(R.string.connection_error_outdated);
                break;
            case 3:
                errorString = mResources.getString(R.string.connection_error_disabled);
                break;
            case 4:
                errorString = mResources.getString(R.string.connection_error_sign_in_required);
                break;
            case 5:
                errorString = mResources.getString(R.string.connection_error_invalid_account);
                break;
            case 6:
                errorString = mResources.getString(R.string.connection_error_needs_resolution);
                break;
            case 7:
                errorString = mResources.getString(R.string.connection_error_network);
                break;
            case 8:
                errorString = mResources.getString(R.string.connection_error_internal);
                break;
            case 9:
                errorString = mResources.getString(R.string.connection_error_invalid);
                break;
            case 10:
                errorString = mResources.getString(R.string.connection_error_misconfigured);
                break;
            case 11:
                errorString = mResources.getString(R.string.connection_error_license_check_failed);
                break;
            // Example: code 12 or -1 lands here and returns the generic message.
            default:
                // If the error code is unknown, return a generic error code
                errorString = mResources.getString(R.string.connection_error_unknown);
                break;
        }


        // Every case assigns errorString before its break, so it is always set by this return.
        return errorString;
    }

}
