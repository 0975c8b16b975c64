package beauty.makeup.cosmo.app.ui.components
