/*
 * Callback that passes one Companies object to its implementer's changeCompanyCallBack.
 */
package com.renlatia.eezyplus.interfaces;

import com.renlatia.eezyplus.model.Companies;

public interface ChangeCompany {

    public void changeCompanyCallBack(Companies companies);
}
