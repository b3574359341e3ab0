package unnamed;

import java.util.List;

import net.dalsatec.entity.ContactMember;
import net.dalsatec.entity.JsonResult;

class ContactCheckTypeToken extends op<JsonResult<List<ContactMember>>> {
    final ContactCheckTask task;

    ContactCheckTypeToken(ContactCheckTask contactCheckTask){
    	
        task = contactCheckTask;
    }
}
