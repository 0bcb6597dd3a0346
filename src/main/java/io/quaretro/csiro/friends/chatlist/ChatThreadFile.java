/*
 * A serializable holder for a list of chat thread items, reached only through its getter and
 * setter.
 */
package io.quaretro.csiro.friends.chatlist;

import com.taltetra.quaretro.model.ChatThreadItem;

import java.io.Serializable;
import java.util.List;

public class ChatThreadFile  implements Serializable {
    private List<ChatThreadItem> resource;

    public List<ChatThreadItem> getResource() {
        return resource;
    }

    public void setResource(List<ChatThreadItem> resource) {
        this.resource = resource;
    }
}
