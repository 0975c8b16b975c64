package beauty.makeup.cosmo.app.theme.components
