// Stand-in for the generated Swagger model NotificationListPaginatedDto: one page of the notification inbox.
package io.swagger.client.model;

import java.util.List;

public class NotificationListPaginatedDto {
    private Integer total;
    private List<NotificationListResult> results;

    public Integer getTotal() { return total; }
    public List<NotificationListResult> getResults() { return results; }
}
