/*
 * Handles taps on the first registration screen. Sending a code needs an 11-character account; it
 * then requests the code, disables the button and starts the countdown, whose end message in
 * RegisterActivityHandler re-enables the button. Registering runs checkInput first and, only if
 * that returns no message, verifies the entered code together with the account.
 */
package com.obnovel.activity.register;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class RegisterActivityClickListener implements View.OnClickListener
{
    final RegisterActivity registerActivity;

    RegisterActivityClickListener(RegisterActivity registerActivity)
    {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backButton:
            {
                registerActivity.finish();
                break;
            }

            case R.id.registerButton:
            {
                String errorInfo = registerActivity.checkInput();

                // TextUtils.isEmpty treats both null and an empty string as a passed check.
                if (!TextUtils.isEmpty(errorInfo))
                {
                    DialogUtils.showToast(registerActivity.context, errorInfo, Toast.LENGTH_SHORT);
                }
                else
                {
                    registerActivity.verifyCode(registerActivity.accountInput.getText().toString(), registerActivity.codeInput.getText().toString());
                }

                break;
            }

            case R.id.sendCodeBtn:
            {
                // Only the length is checked here; for example, a 10-digit entry shows the mobile
                // prompt and leaves the button enabled.
                if (TextUtils.isEmpty(registerActivity.accountInput.getText()) || registerActivity.accountInput.getText().toString().length() != 11)
                {
                    DialogUtils.showToast(registerActivity.context, registerActivity.getString(R.string.txt_enter_account_mobile), Toast.LENGTH_SHORT);
                }
                else
                {
                    registerActivity.fetchIdentifyingCode(registerActivity.accountInput.getText().toString());
                    // The button stays disabled until the countdown reaches its end message.
                    registerActivity.sendCodeButton.setEnabled(false);
                    registerActivity.startCountdown();
                }

                break;
            }

            default:
                break;
        }
    }
}
