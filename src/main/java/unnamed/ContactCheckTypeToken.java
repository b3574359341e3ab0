/*
 * Gson TypeToken subclass whose type argument, JsonResult<List<ContactMember>>, is what
 * ContactCheckTask parses into. The task field is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.ContactMember;
import net.dalsatec.entity.JsonResult;

class ContactCheckTypeToken extends TypeToken<JsonResult<List<ContactMember>>> {
    final ContactCheckTask task;

    ContactCheckTypeToken(ContactCheckTask contactCheckTask){
    	
        task = contactCheckTask;
    }
}
