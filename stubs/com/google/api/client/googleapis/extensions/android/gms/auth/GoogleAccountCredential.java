// Stand-in for google-api-client-android's GoogleAccountCredential: picks device accounts, but gets no token.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.BackOff;

import java.io.IOException;
import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private final Context context;
    private final String scope;
    private Account selectedAccount;
    /**
     * Kept but never read, where the real credential uses it to retry failed token requests.
     */
    private BackOff backOff;

    private GoogleAccountCredential(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context, "oauth2:" + String.join(" ", scopes));
    }

    public GoogleAccountCredential setBackOff(BackOff backOff) {
        this.backOff = backOff;
        return this;
    }

    /** Selects the device's Google account of that name (AccountManager), or none. */
    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        selectedAccount = null;
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) selectedAccount = account;
        }
        return this;
    }

    public String getSelectedAccountName() {
        return selectedAccount == null ? null : selectedAccount.name;
    }

    public Intent newChooseAccountIntent() {
        return AccountManager.newChooseAccountIntent(selectedAccount, null, new String[]{"com.google"},
                null, null, null, null);
    }

    /** There is no Google token service here, so no token can be had. */
    public String getToken() throws IOException {
        throw new IOException("No OAuth token for " + getSelectedAccountName() + " (" + scope
                + "): Google account tokens cannot be obtained on this device");
    }

    /** Each request asks for a token before it is sent, so it fails before reaching the network. */
    @Override
    public void initialize(HttpRequest request) {
        // No handler for 401 responses is set, so a rejected token is never cleared and retried as
        // the real credential does.
        request.setInterceptor(r -> r.getHeaders().setAuthorization("Bearer " + getToken()));
    }
}
