package br.com.taltenia.gbapp_professor.client;

import br.com.taltenia.gbapp_professor.db.model.APIError;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Response;

public class ConnectionUtil {

    /**
     * Reads the {key, message} error body. Never returns null: an unreadable body gives the HTTP
     * status as the message.
     */
    public static APIError parseError(Response<?> response) {
        Gson gson = new Gson();
        APIError error = null;
        try {
            // A malformed body throws, and an empty one makes Gson return null; both leave error
            // null.
            error = gson.fromJson(response.errorBody().charStream(), APIError.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (error == null) {
            JsonObject fallback = new JsonObject();
            // For example, a 404 with no readable body gives key 404 and message "Erro 404".
            fallback.addProperty("key", response.code());
            fallback.addProperty("message", "Erro " + response.code());
            error = gson.fromJson(fallback, APIError.class);
        }
        return error;
    }
}
