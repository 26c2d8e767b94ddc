/*
 * Registers this client for an id and fetches the server's Config; Cryopiggy treats null as
 * failure.
 */
package io.alvatix.sdk.repository.server;

import io.alvatix.sdk.data.Config;

public interface ServerRepository {
    String registerClient();

    Config getConfig();
}
