/*
 * Forwards integer and string events to the main activity's handler via static calls. Integer
 * events are posted as Messages carrying both int arguments. String events are mostly stored on
 * activity fields, and two kinds are also posted. Each method reaches the activity through the
 * static NoNoGram.m_Act, catches every Exception, and logs it, so callers never see a failure.
 */
package com.evvolia.nonogram;

import android.os.Message;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public class NetworkJNI  {
    public static final String GPLUS_ONE_URL = "https://play.google.com/store/apps/details?id=";
    private static final int PLUS_ONE_REQUEST_CODE = 191911;

    public static void doJniMessage(int message, int param1, int param2) {
        try	{
            // Message.obtain takes a pooled Message whose target is the handler and whose what
            // field is the event code; sendMessage queues it for the handler's thread.
            Message msg = Message.obtain(NoNoGram.m_Act.mHandler, message);
            msg.arg1 = param1;
            msg.arg2 = param2;
            NoNoGram.m_Act.mHandler.sendMessage(msg);
        } catch (Exception e) {
            // A NullPointerException from a null m_Act or mHandler also ends up here.
            e.printStackTrace();
            Log.i("NemoLogic", "doJniMessage Exception");
        }
    }

    public static void doStrMessage(int message, String strparam) {
        try	{
            // Codes are compared one by one against the activity's fields and only the first match
            // runs; a code matching none of them is ignored.
            if(message == NoNoGram.m_Act.FAIL_ROOM_CREATE)
            {
                NoNoGram.m_Act.Toast_Fail_Create_Room = strparam;
            }
            else if(message == NoNoGram.m_Act.USER_CANCEL)
            {
                NoNoGram.m_Act.Toast_User_Cancel = strparam;
            }
            else if(message == NoNoGram.m_Act.DISCONNECT)
            {
                NoNoGram.m_Act.Toast_Disconnect = strparam;
            }
            else if(message == NoNoGram.m_Act.EPLAYER_LEFT)
            {
                NoNoGram.m_Act.Toast_EPlayer_Left = strparam;
            }
            else if(message == NoNoGram.m_Act.ERROR_MOVEMAIN)
            {
                NoNoGram.m_Act.Toast_Error_MoveMain = strparam;
            }
            else if(message == NoNoGram.m_Act.WAIT_OPPONENT)
            {
                NoNoGram.m_Act.Toast_Wait_Opponent = strparam;
            }
            else if(message == NoNoGram.m_Act.INVITED_MULTI)
            {
                NoNoGram.m_Act.Toast_Invited_Multi = strparam;
            }
            else if(message == NoNoGram.m_Act.SNAPSHOT_DATA)
            {
                // The handler message carries only the code, so the bytes must be stored on the
                // activity before sending, where the handler can read them.
                NoNoGram.m_Act.mSaveGameData = strparam.getBytes(StandardCharsets.UTF_8);
                Log.i("NemoLogic", "snapshot : " + strparam);
                Message msg = Message.obtain(NoNoGram.m_Act.mHandler, message);
                NoNoGram.m_Act.mHandler.sendMessage(msg);
            }
            else if(message == NoNoGram.m_Act.MSG_MORE)
            {
                // Set before the message is posted so the handler sees the new package name.
                NoNoGram.m_Act.MORE_PACKAGENAME = strparam;
                Message msg = Message.obtain(NoNoGram.m_Act.mHandler, NoNoGram.m_Act.MSG_MORE);
                NoNoGram.m_Act.mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("NemoLogic", "doStrMessage Exception");
        }
    }

    public static void init_plusBtn() {

    }

    public static void plusBtn_pos(float posRatioX, float posRatioY, float T_ox, float T_oy, float T_dx, float T_dy) {

    }

    public static void refresh_plusBtn() {

    }

    public static void click_plusBtn() {
    }

    public static void plusBtn_visible(boolean bVisible, boolean bAnti) {
    }
}
