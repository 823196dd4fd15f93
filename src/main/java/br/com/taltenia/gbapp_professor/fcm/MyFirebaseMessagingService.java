package br.com.taltenia.gbapp_professor.fcm;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Recebe os pushes do servidor (ex.: check-in de um aluno no totem) e os repassa pelo EventBus.
 * Guarda o token do aparelho para PostPessoaGcm registra-lo no servidor.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * onNewToken and getPushToken share this file and key, so both must change together.
     */
    private static final String PREFS = "fcm";
    private static final String KEY_TOKEN = "token";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Posted from the thread Firebase calls this on, not the main thread.
        EventBus.getDefault().post(new MessageEvent(remoteMessage.getData().toString()));
    }

    @Override
    public void onNewToken(String token) {
        // apply writes to disk later, but getPushToken in the same process sees the new token at
        // once.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Token do aparelho recebido em onNewToken; null enquanto nao houver nenhum.
     */
    public static String getPushToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }
}
