/*
 * Exposes the phenotype experiment reporting flag, which defaults to true, through isEnabled.
 */
package app.core;

public final class PhenotypeFlags implements FlagSource2 {
   public static final FlagValue phenotypeFlag = new FlagBuilder(UriProvider.getUri(), true, true)
      .booleanFlag("measurement.experiment.enable_phenotype_experiment_reporting", true);

   @Override
   public final boolean isEnabled() {
      return (Boolean)phenotypeFlag.get();
   }
}
