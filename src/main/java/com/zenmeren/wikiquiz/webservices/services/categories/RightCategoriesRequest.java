/*
 * Builds a non-cacheable POST to the CATEGORIES_WIKI path, putting the token and optional user id
 * in the URL the same way CategoriesRequest does.
 */
package com.zenmeren.wikiquiz.webservices.services.categories;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class RightCategoriesRequest extends BaseRequest {

    public RightCategoriesRequest(String worldToken) {
        this(worldToken, Long.MIN_VALUE);
        // This runs after the two-argument constructor, so the zero TTL applies only when no user
        // id is given.
        setCacheable(false);
        setTtl(0L);
    }

    public RightCategoriesRequest(String worldToken, long userId) {

        setId("CATEGORIES_WIKI");
        setMethod("POST");

        // Long.MIN_VALUE means no user, so the path carries only the token.
        if (userId != Long.MIN_VALUE) {
            setUrl(ServiceResources.Path.CATEGORIES_WIKI + worldToken + "/" + userId);
        } else
            setUrl(ServiceResources.Path.CATEGORIES_WIKI + worldToken);
        setCacheable(false);
    }
}
