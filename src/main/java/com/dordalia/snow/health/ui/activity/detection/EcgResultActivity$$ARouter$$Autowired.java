/*
 * Copies launch extras from the activity's Intent into fields of an EcgResultActivity when ARouter
 * injects it. Int fields keep their current values when the extra is absent, while string fields
 * become null.
 */
package com.dordalia.snow.health.ui.activity.detection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EcgResultActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Fetched from ARouter on each inject call, but not read anywhere in the shown code.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless target is an EcgResultActivity.
    EcgResultActivity substitute = (EcgResultActivity)target;
    // The field's current value is the default, so a missing "heart_type" leaves type unchanged.
    substitute.type = substitute.getIntent().getIntExtra("heart_type", substitute.type);
    // String extras have no default, so a missing key sets the field to null.
    substitute.ecgPath = substitute.getIntent().getStringExtra("ecg_path");
    substitute.result = substitute.getIntent().getStringExtra("ecg_data");
    substitute.startTime = substitute.getIntent().getStringExtra("ecg_start_time");
    substitute.endTime = substitute.getIntent().getStringExtra("ecg_end_time");
    substitute.state = substitute.getIntent().getIntExtra("routeType", substitute.state);
    substitute.id = substitute.getIntent().getStringExtra("plan_id");
    substitute.bu_id = substitute.getIntent().getIntExtra("plan_bu_id", substitute.bu_id);
    substitute.startType = substitute.getIntent().getIntExtra("startType", substitute.startType);
    substitute.qtc = substitute.getIntent().getIntExtra("qtc", substitute.qtc);
    substitute.qrs = substitute.getIntent().getIntExtra("qrs", substitute.qrs);
    substitute.sdnn = substitute.getIntent().getIntExtra("sdnn", substitute.sdnn);
    substitute.hr = substitute.getIntent().getIntExtra("hr", substitute.hr);
    substitute.doctorPdf = substitute.getIntent().getStringExtra("doctorPdf");
    // The "id" key fills weeklyId, while "plan_id" fills id.
    substitute.weeklyId = substitute.getIntent().getStringExtra("id");
    substitute.doctorType = substitute.getIntent().getStringExtra("hospital_doctor");
    substitute.reportAiPdf = substitute.getIntent().getStringExtra("report_ai_pdf");
  }
}
