// Stand-in for the Xiaomi market update SDK (an app-store service that cannot be had here): the
// update response, which here never holds an update.
package com.xiaomi.market.sdk;

public class UpdateResponse {
}
