/*
 * Receives messages for the first registration screen. Countdown ticks above 99999 relabel the
 * send-code button, and lower codes handle results. Codes 201, 202 and 204 dismiss the loading
 * dialog and toast the relevant task's message. Code 203 opens RegisterCompleteInfoActivity with
 * the mobile and password as extras, and 99999 restores the button and cancels the timer.
 */
package com.obnovel.activity.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class RegisterActivityHandler extends Handler
{
    final RegisterActivity registerActivity;

    RegisterActivityHandler(RegisterActivity registerActivity)
    {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Tick codes are tested before the switch, so they never reach the result cases; for what
        // = 100030 the button reads 31 followed by the seconds suffix.
        if (message.what > 99999)
        {
            //倒计时进行中, 减去99999即为剩余秒数
            registerActivity.sendCodeButton.setText(new StringBuilder(String.valueOf(message.what - 99999)).append(registerActivity.getString(R.string.txt_second)).toString());
        }
        else
        {
            switch (message.what)
            {
                case 201:
                {
                    registerActivity.dismissLoading();

                    DialogUtils.showToast(registerActivity.context, registerActivity.sendCodeTask.getResultMessage(), Toast.LENGTH_SHORT);

                    break;
                }

                case 202:
                {
                    registerActivity.dismissLoading();

                    DialogUtils.showToast(registerActivity.context, registerActivity.sendCodeTask.getResultMessage(), Toast.LENGTH_SHORT);

                    break;
                }

                case 203:
                {
                    registerActivity.dismissLoading();

                    Intent intent = new Intent(registerActivity, RegisterCompleteInfoActivity.class);

                    // These extra keys are the ones RegisterCompleteInfoActivity.onCreate reads
                    // into mobile and password.
                    intent.putExtra("userMobile", registerActivity.accountInput.getText().toString());
                    intent.putExtra("userPassword", registerActivity.passwordInput.getText().toString());
                    registerActivity.startActivity(intent);

                    break;
                }

                case 204:
                {
                    registerActivity.dismissLoading();

                    DialogUtils.showToast(registerActivity.context, registerActivity.registerTask.getResultMessage(), Toast.LENGTH_SHORT);

                    break;
                }

                case 99999:

                    //这里是倒计时结束
                    registerActivity.sendCodeButton.setText(registerActivity.getString(R.string.txt_get_register_code));
                    // Cancelling stops further ticks; without it, what would keep falling below
                    // 99999 and eventually reach the result codes.
                    registerActivity.countdownTimer.cancel();
                    registerActivity.sendCodeButton.setEnabled(true);
                    break;
                // 9999 only opens a cancelable submitting spinner.
                case 9999:
                    registerActivity.showCancelableLoading(registerActivity.getString(R.string.txt_submitting));
                    break;
                default:
                    break;
            }
        }
    }
}
